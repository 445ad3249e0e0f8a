/*
 * Builds a vertical indicator cell with a range label above a star image. Callers set its unit
 * range with setRangeText and switch its highlighted state with setSelect, which changes both the
 * text color and the image.
 */
package com.liulishuo.lingochamp.pc.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.build.AppContextHolder
import com.liulishuo.lingochamp.pc.R
import kotlin.math.min

/**
 * Model Indicator
 *
 **/
class IndicatorItem(
    context: Context,
    attrs: AttributeSet?,
    val index: Int
) : LinearLayout(context, attrs) {


    private val imageView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.gravity = Gravity.CENTER
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(textView)
        imageView.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(imageView)
    }

    /**
     * Each cell covers five units. For example, start 2 with options 3 and total 12 gives the
     * unit_x string formatted with "11-" followed by min(15, 12) = 12. A cell that is not last
     * always shows the full 5 * (start + 1).
     */
    fun setRangeText(start: Int, options: Int, total: Int) {
        textView.text = buildString {
            append(
                AppContextHolder.getString(
                    R.string.unit_x,
                    "${5 * start + 1}-"
                )
            )
            if (start == options - 1) {
                append(min(5 * (start + 1), total))
            } else {
                append(5 * (start + 1))
            }
        }

        // Every cell except the last gets a right margin of 10 pixels on its label.
        if (start != options - 1) {
            (textView.layoutParams as LayoutParams).setMargins(0, 0, 10, 0)
        }
    }


    fun setImageSource(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setSelect(isSelect: Boolean) {
        // Unselected cells use the fixed color parsed from the literal instead of white.
        setTextColor(
            if (isSelect) Color.WHITE else Color.parseColor("#B2FFFFFF")
        )
        setImageSource(
            if (isSelect) R.drawable.ic_star_highlight_with_text_bg
            else R.drawable.ic_star_default_with_text_bg
        )
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }
}
