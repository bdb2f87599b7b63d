/*
 * Copies the ImageView bitmap's ARGB pixels into a luminance source, binarizes it and decodes the
 * QR code with ZXing.
 */
package app.transfer

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** Reads the QR code an ImageView shows, with ZXing, as a scanning phone would. */
object QrRead {
    fun text(image: ImageView): String {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
