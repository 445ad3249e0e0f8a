package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shrinks its text size (down to 10sp) until the text fits the height it is given
 * (its max height or its exact height).
 */
open class AutoResizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var originalTextSize = textSize
    private val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        originalTextSize = textSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingLeft - compoundPaddingRight
        var limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(heightMeasureSpec)
        if (maxHeight in 1 until limit) limit = maxHeight
        limit -= compoundPaddingTop + compoundPaddingBottom
        if (width > 0 && limit > 0 && limit < Int.MAX_VALUE / 2) {
            var size = originalTextSize
            while (size > minTextSize && textHeight(size, width) > limit) size -= 1f
            if (size != textSize) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun textHeight(size: Float, width: Int): Int {
        val paint = TextPaint(paint).also { it.textSize = size }
        val source = text ?: ""
        return StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build().height
    }
}
