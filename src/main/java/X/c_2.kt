package X

/** A callback that receives one result. */
interface c_2 : (Any?) -> Unit
