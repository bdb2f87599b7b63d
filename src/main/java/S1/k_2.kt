package S1

import java.io.IOException

/** Reads bytes from a stream for header parsing. */
interface k_2 {
    fun skip(n: Long): Long

    @Throws(IOException::class)
    fun m(byteCount: Int, buffer: ByteArray): Int

    @Throws(IOException::class)
    fun r(): Short

    @Throws(IOException::class)
    fun f(): Int
}
