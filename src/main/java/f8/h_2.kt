package f8

import android.webkit.MimeTypeMap
import java.io.File

/** A file and its MIME type. */
class h_2(private val file: File) {
    /** The MIME type by extension, or a wildcard type when it is unknown. */
    fun d(): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    companion object {
        @JvmStatic
        fun b(file: File): h_2 = h_2(file)
    }
}
