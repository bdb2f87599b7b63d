/*
 * Byte-source reads; readByte and readUnsignedShort throw EndOfBufferException when too few bytes
 * remain.
 */
package reader

/** Reads big-endian values from a source of bytes. */
interface AuthTokenListener {
    @Throws(EndOfBufferException::class)
    fun readByte(): Short

    fun readFully(length: Int, bytes: ByteArray): Int

    @Throws(EndOfBufferException::class)
    fun readUnsignedShort(): Int

    fun skip(count: Long): Long
}
