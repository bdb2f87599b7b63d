package app.fontquery

import android.net.Uri

/** A fetched font: the result code and where the font file is. */
class FontResult(@JvmField val resultCode: Int, @JvmField val uri: Uri)
