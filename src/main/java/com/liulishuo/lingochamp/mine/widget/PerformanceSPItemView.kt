/*
 * Shows one skill row: a coloured dot, the skill name and a progress badge. The init block
 * inflates the row layout into this LinearLayout and lays it out horizontally with children
 * centred vertically. bindProgress then styles the dot and badge. A progress of zero or less gets
 * fixed grey drawables, a grey colour and the text "0". A positive progress uses the caller's dot
 * drawable and text colour instead.
 */
package com.liulishuo.lingochamp.mine.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.ui.widget.CustomFontTextView

class PerformanceSPItemView(
    context: Context?,
    attr: AttributeSet?
) : LinearLayout(context, attr) {


    init {
        View.inflate(context, R.layout.mine_performance_skill_item_view, this)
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
        // Negative progress is treated the same as zero, so the badge never shows a minus sign.
        if (progress <= 0) {
            findViewById<View>(R.id.dot_view).setBackgroundResource(R.drawable.mine_bg_rect_ebebeb_radius_30dp)

            findViewById<CustomFontTextView>(R.id.tv_skill_progress).background = resources.getDrawable(R.drawable.mine_bg_rect_9f9f9f_radius_30dp).apply {
                // (10 * 2.6).toInt() is 26 out of 255, so the badge background is drawn at about
                // one tenth opacity.
                alpha = (10 * 2.6).toInt()
            }

            findViewById<CustomFontTextView>(R.id.tv_skill_progress).setTextColor(
                DrawUtils.getColor(R.color.color_9f9f9f))

            findViewById<CustomFontTextView>(R.id.tv_skill_progress).text = 0.toString()
        } else {
            findViewById<View>(R.id.dot_view).setBackgroundResource(dotRes)

            // The same dotRes drawable is used for both the dot and the faint badge background;
            // only the badge copy has its alpha lowered.
            findViewById<CustomFontTextView>(R.id.tv_skill_progress).background = resources.getDrawable(dotRes).apply {
                alpha = (10 * 2.6).toInt()
            }

            findViewById<CustomFontTextView>(R.id.tv_skill_progress).setTextColor(
                DrawUtils.getColor(alphaColorRes))

            // The Float is formatted with Kotlin's default toString, so a progress of 3 shows as
            // "+3.0".
            findViewById<CustomFontTextView>(R.id.tv_skill_progress).text = "+$progress"
        }

        // The name is set in both branches, so it is always updated even when the progress is
        // zero.
        findViewById<CustomFontTextView>(R.id.tv_skill_name).setText(nameRes)
    }
}
