package E5

/** Holds one value, [b]. */
class d_2(@JvmField val b: Any?)
