package l3

/** Holds one instance, [a]. */
class d_2(@JvmField val a: Any?)
