package app.transfer.ui;

import android.graphics.Bitmap;

import java.util.HashMap;

import barcode.CodeFormat;
import barcode.EncodeFailure;
import barcode.HintType;
import codec.CodeEncoder;
import matrix.BitGrid;
import qrcode.CorrectionLevel;

public final class QrCodeGenerator {
  public static QrCodeGenerator _instance;
   public String content;

   public int width;

   public int height;

   public CorrectionLevel errorCorrection;

   public int margin;

   /**
    * Returns null when encoding fails. Width and height must be positive and match the size passed
    * to the encoder.
    */
   public final Bitmap createQrBitmap() {
     int hints = this.height;
     int qrColor = this.width;

       // The hints set the UTF-8 character set, the error correction level and the quiet-zone
       // margin.
       HashMap hashtable = new HashMap<>();
      hashtable.put(HintType.CHARACTER_SET, "utf-8");
      hashtable.put(HintType.ERROR_CORRECTION, this.errorCorrection);
      hashtable.put(HintType.MARGIN, this.margin);

       Bitmap bitmap;
       try {
           BitGrid bitMatrix = CodeEncoder.encode(this.content, CodeFormat.QR_CODE, this.width, this.height, hashtable);
          // Row-major layout with index y * width + x. For example, 200x200 gives 40000 ints, and
          // x=3, y=2 lands at index 403.
          int[] pixels = new int[qrColor * hints];
          int bit = 0;

         while(bit < hints) {
             int bit2 = 0;

            while(true) {
               if (bit2 < qrColor) {
                  if (bitMatrix.get(bit2, bit)) {
                     // -1 is 0xFFFFFFFF, which is opaque white in ARGB_8888.
                     pixels[bit * qrColor + bit2] = -1;
                  } else {
                     pixels[bit * qrColor + bit2] = 2632006;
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
      }  catch (EncodeFailure e) {
          e.printStackTrace();
          bitmap = null;
      }
       return bitmap;
   }
}
