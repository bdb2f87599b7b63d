package S1

import java.io.IOException

/** Thrown when the stream ends before the bytes asked for. */
class j : IOException("Unexpectedly reached end of a file")
