package files

import android.webkit.MimeTypeMap
import java.io.File

/** A file and its MIME type. */
class FileMimeType(private val file: File) {
    /** The MIME type by extension, or a wildcard type when it is unknown. */
    fun mimeType(): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    companion object {
        @JvmStatic
        fun of(file: File): FileMimeType = FileMimeType(file)
    }
}
