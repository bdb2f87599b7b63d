/*
 * Bounds check to run before touching count bytes at offset.
 */
package bytes

object ByteChecks {
    /** Throws when offset and count do not lie within size. */
    @JvmStatic
    fun checkOffsetAndCount(size: Int, offset: Int, count: Int) {
        // Subtracting avoids overflow of offset + count; with size 10 and offset 4, count can be
        // at most 6.
        if (offset < 0 || count < 0 || offset > size || size - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$count")
        }
    }
}
