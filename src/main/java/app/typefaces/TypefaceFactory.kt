/*
 * Turns the results of a font query into a Typeface. Only the first result's file is opened, read
 * through its file descriptor and given the requested style; any further results are ignored, and
 * an empty array gives null.
 */
package app.typefaces

import android.content.Context
import android.graphics.Typeface
import app.fontquery.FontResult

object TypefaceFactory {
    @JvmField
    val impl = Impl()

    /** Builds typefaces from fetched font files. */
    class Impl {
        /** The typeface of the first font, in [style], or null when its file cannot be read. */
        fun createFromFonts(context: Context, fonts: Array<FontResult>, style: Int): Typeface? {
            val font = fonts.firstOrNull() ?: return null
            val file = context.contentResolver.openFileDescriptor(font.uri, "r") ?: return null
            // use closes the descriptor once the typeface is built, even when building throws.
            return file.use { Typeface.create(Typeface.Builder(it.fileDescriptor).build(), style) }
        }
    }
}
