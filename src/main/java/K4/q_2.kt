package K4

/** A failure while fetching the verification config. */
class q_2(message: String?) : Exception(message)
