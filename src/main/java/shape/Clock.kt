package shape

/** The source of the current time handed to settings parsing. */
interface Clock
