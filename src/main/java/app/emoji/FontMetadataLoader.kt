/*
 * c fetches the font as a FontResult and b clears h; neither one starts a thread of its own.
 */
package app.emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import app.fontquery.FontResult

/** Loads the emoji font of [request] for [h]; [d] guards the callback. */
class FontMetadataLoader(@JvmField val a: Context, private val request: FontRequest, @JvmField var h: MetadataCallback?) {
    @JvmField
    val d = Any()

    /** Fetches the font; a failed fetch throws. */
    fun c(): FontResult {
        // fetchFonts queries the provider synchronously, so c blocks its caller. A non-OK status
        // or an empty font list throws, and only the first font is kept.
        val result = FontsContractCompat.fetchFonts(a, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        val font = result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
        return FontResult(font.resultCode, font.uri)
    }

    /** Drops the callback once loading has ended. */
    fun b() {
        synchronized(d) {
            h = null
        }
    }
}
