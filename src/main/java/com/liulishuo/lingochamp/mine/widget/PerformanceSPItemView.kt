package com.liulishuo.lingochamp.mine.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.liulishuo.ui.utils.DrawUtils as UiUtils
import com.liulishuo.lingochamp.mine.R.color as ColorRes
import com.liulishuo.lingochamp.mine.R.drawable as DrawableRes
import com.liulishuo.lingochamp.mine.R.id as IdRes
import com.liulishuo.lingochamp.mine.R.layout as LayoutRes
import com.liulishuo.ui.widget.CustomFontTextView

/**
 * A horizontal row showing a coloured dot, a skill name and a progress badge. It inflates its
 * layout into itself.
 */
class PerformanceSPItemView(
    context: Context?,
    attr: AttributeSet?
) : LinearLayout(context, attr) {


    init {
        View.inflate(context, LayoutRes.mine_performance_skill_item_view, this)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
    }

    /**
     * bind skill progress
     *
     * @param dotRes drawable res int for the dot & the progress background
     * @param nameRes name text res int
     * @param alphaColorRes color res int for the progress text
     * @param progress progress
     */
    @SuppressLint("SetTextI18n")
    fun bindProgress(dotRes: Int, nameRes: Int, alphaColorRes: Int, progress: Float) {
        // Zero or negative progress shows the grey placeholder styling and the text "0", ignoring
        // the colours passed in.
        if (progress <= 0) {
            findViewById<View>(IdRes.dot_view).setBackgroundResource(DrawableRes.mine_bg_rect_ebebeb_radius_30dp)

            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).background = resources.getDrawable(DrawableRes.mine_bg_rect_9f9f9f_radius_30dp).apply {
                // 26 of 255, so the badge background is about 10% opaque.
                alpha = (10 * 2.6).toInt()
            }

            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).setTextColor(
                UiUtils.getColor(ColorRes.color_9f9f9f))

            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).text = 0.toString()
        } else {
            findViewById<View>(IdRes.dot_view).setBackgroundResource(dotRes)

            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).background = resources.getDrawable(dotRes).apply {
                alpha = (10 * 2.6).toInt()
            }

            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).setTextColor(
                UiUtils.getColor(alphaColorRes))

            // The float is printed as is, so 3F shows as "+3.0".
            findViewById<CustomFontTextView>(IdRes.tv_skill_progress).text = "+$progress"
        }

        // The name is set in both states.
        findViewById<CustomFontTextView>(IdRes.tv_skill_name).setText(nameRes)
    }
}
