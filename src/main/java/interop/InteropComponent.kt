package interop

/** A component provided for interop with another library. */
interface InteropComponent
