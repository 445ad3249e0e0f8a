/*
 * Applies one fixed typeface to the spanned text when it is measured and when it is drawn, so
 * measured widths match the drawn glyphs.
 */
package com.liulishuo.ui.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    /**
     * A null paint is skipped.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            typeface = this@CustomTypefaceSpan.typeface
        }
    }

}
