package reader

import java.io.IOException

/** Thrown when a read needs more bytes than remain. */
class EndOfBufferException : IOException("No more bytes to read")
