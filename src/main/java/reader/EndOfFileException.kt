package reader

import java.io.IOException

/** Thrown when the stream ends before the bytes asked for. */
class EndOfFileException : IOException("Unexpectedly reached end of a file")
