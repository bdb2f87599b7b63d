/*
 * Maps a font file into memory and gives a read-only view of it for the emoji metadata reader. The
 * view shares the bytes but has its own position, so reading it leaves the mapped buffer
 * unchanged.
 */
package app.fontio

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer

object FontBuffers {
    /** The font file at [uri] mapped into memory, or null when it cannot be opened. */
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): MappedByteBuffer? =
        TypefaceCompatUtil.mmap(context, null, uri) as MappedByteBuffer?

    /** A read-only view of the font data, where the emoji metadata is read from. */
    @JvmStatic
    fun readMetadata(buffer: ByteBuffer): ByteBuffer = buffer.asReadOnlyBuffer()
}
