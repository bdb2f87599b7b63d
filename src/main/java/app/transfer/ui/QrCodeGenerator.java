/*
 * Renders the text in content as a QR code bitmap of width by height pixels. Callers set content,
 * the size, errorCorrection and margin on the fields before calling createQrBitmap; ZXing encodes
 * the text into a bit matrix, and each cell is then mapped to an opaque ARGB pixel.
 */
package app.transfer.ui;

import android.graphics.Bitmap;

import java.util.HashMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class QrCodeGenerator {
  public static QrCodeGenerator _instance;
   public String content;

   public int width;

   public int height;

   public ErrorCorrectionLevel errorCorrection;

   public int margin;

   public final Bitmap createQrBitmap() {
     // hints holds the height (rows) and qrColor the width (columns).
     int hints = this.height;
     int qrColor = this.width;

       HashMap hashtable = new HashMap<>();
      // Text is encoded as UTF-8, and the chosen error-correction level and margin are passed to
      // the writer.
      hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hashtable.put(EncodeHintType.ERROR_CORRECTION, this.errorCorrection);
      hashtable.put(EncodeHintType.MARGIN, this.margin);

       Bitmap bitmap;
       try {
           BitMatrix bitMatrix = new QRCodeWriter().encode(this.content, BarcodeFormat.QR_CODE, this.width, this.height, hashtable);
          int[] pixels = new int[qrColor * hints];
          int bit = 0;

         while(bit < hints) {
             int bit2 = 0;

            while(true) {
               if (bit2 < qrColor) {
                  if (bitMatrix.get(bit2, bit)) {
                     // Pixels are stored row by row: with width 3, point x=2, y=1 lands at 1*3+2 =
                     // 5. Set cells become -1, opaque white in ARGB, and clear cells the opaque
                     // color 0xFF282946.
                     pixels[bit * qrColor + bit2] = -1;
                  } else {
                     pixels[bit * qrColor + bit2] = 0xFF282946;
                  }

                  ++bit2;
                  continue;
               }

                ++bit;
               break;
            }
         }

         bitmap = Bitmap.createBitmap(pixels, qrColor, hints, Bitmap.Config.ARGB_8888);
         return bitmap;
      }  catch (WriterException e) {
          e.printStackTrace();
          bitmap = null;
      }
       return bitmap;
   }
}
