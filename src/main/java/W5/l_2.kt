package W5

/** Built from the value [a] it wraps. */
class l_2(@JvmField val a: G5.b_2)
