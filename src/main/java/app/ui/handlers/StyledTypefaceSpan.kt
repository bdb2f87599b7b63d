/*
 * A text span that both draws and measures text in a given typeface; a null typeface leaves the
 * paint untouched.
 */
package app.ui.handlers

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class StyledTypefaceSpan(private val typeface: Typeface?) :
    TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) {
        applyTypefaceStyle(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, typeface)
    }

    companion object {
        fun applyTypefaceStyle(paint: TextPaint, typeface: Typeface?) {
            if (typeface != null) {
                // Style bits the current paint has but the new typeface lacks get faked: old
                // BOLD_ITALIC (3) with a new ITALIC (2) gives 3 and not 2 = 1, so only fake bold
                // turns on.
                val style: Int = (paint.getTypeface()?.getStyle() ?: 0) and typeface.getStyle().inv()
                if ((style and Typeface.BOLD) != 0) {
                    paint.setFakeBoldText(true)
                }
                if ((style and Typeface.ITALIC) != 0) {
                    // A negative skew slants glyphs to the right to imitate italics.
                    paint.setTextSkewX(-0.25f)
                }
                paint.setTypeface(typeface)
            }
        }
    }
}
