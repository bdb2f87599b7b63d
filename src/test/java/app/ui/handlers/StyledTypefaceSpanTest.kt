/*
 * Checks StyledTypefaceSpan against a paint that asks for bold italic. Given a bold face, the span
 * installs that face, leaves fake bold off and skews by -0.25 for the missing italic. A null face
 * leaves the paint unskewed and not bold.
 */
package app.ui.handlers

import android.graphics.Typeface
import android.text.TextPaint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyledTypefaceSpanTest {
    @Test fun fakesOnlyTheStylesTheFaceLacks() {
        val paint = TextPaint().apply { typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC) }
        val face = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        StyledTypefaceSpan(face).updateDrawState(paint)
        assertSame(face, paint.typeface)
        assertFalse(paint.isFakeBoldText)
        assertEquals(-0.25f, paint.textSkewX)
    }

    @Test fun nullFaceLeavesThePaint() {
        val paint = TextPaint()
        StyledTypefaceSpan(null).updateMeasureState(paint)
        assertTrue(paint.textSkewX == 0f && !paint.isFakeBoldText)
    }
}
