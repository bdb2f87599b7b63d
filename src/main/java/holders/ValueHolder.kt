package holders

/** Holds one value, [b]. */
class ValueHolder(@JvmField val b: Any?)
