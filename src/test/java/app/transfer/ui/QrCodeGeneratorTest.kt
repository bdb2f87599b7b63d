/*
 * Builds a 200 by 200 QR bitmap with high error correction and a one-module margin. It checks that
 * the corner pixel is fully opaque and that the bitmap holds exactly two colours, white and one
 * fixed ARGB value.
 */
package app.transfer.ui

import android.graphics.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeGeneratorTest {
    @Test fun backgroundIsOpaqueAndModulesWhite() {
        val qr = QrCodeGenerator()
        qr.content = "Pixel 8"
        qr.width = 200
        qr.height = 200
        qr.errorCorrection = ErrorCorrectionLevel.H
        qr.margin = 1
        val bitmap = qr.createQrBitmap()
        val pixels = IntArray(200 * 200).also { bitmap.getPixels(it, 0, 200, 0, 0, 200, 200) }
        assertEquals(255, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(setOf(0xFF282946.toInt(), Color.WHITE), pixels.toSet())
    }
}
