/*
 * Supplies bitmaps and hears back, together with the writer, once one has been written.
 */
package app.dispatch

import android.graphics.Bitmap

/** Hands out bitmaps and is told when one has been written. */
interface BitmapFactoryProvider {
    fun obtainBitmap(i: Int, j: Int, config: Bitmap.Config): Bitmap
    fun onBitmapWritten(writer: ProfileWriter, bitmap: Bitmap)
}
