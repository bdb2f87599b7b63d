package g5

import e5.r_2

/** A repository: its log [i] and its connection [c]. */
class i_2(@JvmField val i: r_2.Logger, @JvmField val c: r_2)
