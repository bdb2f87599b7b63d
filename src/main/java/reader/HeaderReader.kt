package reader

import java.io.IOException

/** Reads bytes from a stream for header parsing. */
interface HeaderReader {
    /** Skips up to [n] bytes; fewer only at the end of the stream. */
    fun skip(n: Long): Long

    /** Reads up to [byteCount] bytes into [buffer]; the count read. */
    @Throws(IOException::class)
    fun m(byteCount: Int, buffer: ByteArray): Int

    /** One byte, 0 to 255. */
    @Throws(IOException::class)
    fun r(): Short

    /** Two bytes as a big-endian unsigned 16-bit value. */
    @Throws(IOException::class)
    fun f(): Int
}
