/*
 * A span that applies a given Typeface both when measuring and when drawing, so widths match, and
 * fakes any bold or italic the typeface lacks.
 */
package app.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, newType: Typeface) : TypefaceSpan(family) {
    private val typeface: Typeface

    init {

        typeface = newType
    }

    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyStyle(paint, typeface)
    }

    companion object TypefaceApplier {
        // Fakes bold or italic when the paint's previous style is missing from the new typeface
        private fun applyStyle(paint: Paint, tf: Typeface) {
            val old = paint.getTypeface()
            val oldStyle = if (old == null) 0 else old.getStyle()

            // These are the style bits the paint had that the new typeface lacks: old BOLD_ITALIC
            // (3) with new ITALIC (2) gives 3 and not 2 = 1, so only bold is faked.
            val fake = oldStyle and tf.getStyle().inv()
            if (fake and Typeface.BOLD != 0) {
                paint.setFakeBoldText(true)
            }

            if (fake and Typeface.ITALIC != 0) {
                paint.setTextSkewX(-0.25f)
            }
            paint.setTypeface(tf)
        }
    }
}
