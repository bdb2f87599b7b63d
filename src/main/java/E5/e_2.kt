package E5

/** The owner of a verification action. */
class e_2
