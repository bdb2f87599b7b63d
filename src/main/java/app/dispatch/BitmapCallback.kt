/*
 * Puts the allocation and release of bitmaps of a given config behind one interface.
 */
package app.dispatch

import android.graphics.Bitmap

/** Makes and frees bitmaps. */
interface BitmapCallback {
    fun createBitmap(i: Int, j: Int, config: Bitmap.Config): Bitmap
    fun recycleBitmap(bitmap: Bitmap)
}
