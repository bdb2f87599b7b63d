package G5

/** A value that W5.l_2 is built from. */
class b_2
