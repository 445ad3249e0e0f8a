/*
 * A two-button yes/no answer bar for a match exercise. After inflation it stays invisible until
 * its first layout pass. At that point it is disabled, shifted below its resting place by its own
 * height plus bottom margin, and made visible; slideIn then springs it back. Clicks report true
 * for yes and false for no to the block set by setOnAnswerBlock, but only while the view is
 * enabled. showCorrect, showChosen and showWrong restyle the picked button and the other one to
 * show the result.
 */
package com.liulishuo.lingochamp.exercise.match.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.ui.utils.DrawUtils
import anim.AnimUtils
import anim.AnimatorBuilder

class MatchOptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var yesBtn: TextView
    private lateinit var noBtn: TextView
    /**
     * Holds one block; setOnAnswerBlock replaces any earlier one, and clicks before it is set are
     * dropped.
     */
    private var answerCallback: ((Boolean) -> Unit)? = null

    init {
        initButtons()
    }

    private fun moveOffscreen() {
        // Example: a height of 200 px and a bottom margin of 40 px give translationY 240 px. The
        // cast requires the parent to supply MarginLayoutParams.
        translationY = height.toFloat() + (layoutParams as MarginLayoutParams).bottomMargin
    }

    private fun initButtons() {
        LayoutInflater.from(context).inflate(R.layout.match_option_view_layout, this)
        noBtn = rootView.findViewById(R.id.tv_no)
        yesBtn = rootView.findViewById(R.id.tv_yes)

        noBtn.setOnClickListener {
            if (isEnabled) {
                answerCallback?.invoke(false)
            }
        }
        yesBtn.setOnClickListener {
            if (isEnabled) {
                answerCallback?.invoke(true)
            }
        }
        visibility = View.INVISIBLE

        // Posted because height is 0 until the view has been laid out, which would leave the
        // offset without the view's height.
        post {
            showFromBottom()
        }
    }

    private fun showFromBottom() {
        isEnabled = false
        moveOffscreen()
        visibility = View.VISIBLE
    }

    private fun resetButtonStyle() {
        yesBtn.setBackgroundResource(R.drawable.bg_match_btn_default)
        noBtn.setBackgroundResource(R.drawable.bg_match_btn_default)
        yesBtn.setTextColor(DrawUtils.getColor(R.color.lc_grey_80))
        noBtn.setTextColor(DrawUtils.getColor(R.color.lc_grey_80))
        yesBtn.alpha = 1f
        noBtn.alpha = 1f
    }

    private fun animateIn(callback: Runnable) {
        AnimatorBuilder.create(AnimUtils.springSystem())
                .fromValue(height.toFloat() + (layoutParams as MarginLayoutParams).bottomMargin)
                .target(this)
                .config(500, 45, 0.0)
                .onEnd(callback)
                .start()

    }

    fun prepare(callback: Runnable) {
        resetButtonStyle()
        // The callback runs synchronously right after the restyle; nothing here is animated.
        callback.run()
    }

    fun slideIn(callback: Runnable) {
        animateIn(callback)
    }

    fun showCorrect(isYes: Boolean, callback: Runnable) {
        val clickedButton = if (isYes) yesBtn else noBtn
        val secondButton = if (isYes) noBtn else yesBtn

        clickedButton.alpha = 1f

        clickedButton.setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
        ViewCompat.setElevation(clickedButton, 0f)
        clickedButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The correct animation gets no callback, so the caller's callback runs at once rather
        // than after the animation ends.
        AnimUtils.playCorrectAnimation(clickedButton, AnimUtils.defaultDuration(), null)

        secondButton.setBackgroundResource(R.drawable.shape_lc_grey_2_rect_radius_8)
        secondButton.setTextColor(ContextCompat.getColor(context, R.color.lc_grey_10))

        callback.run()
    }

    /**
     * Same styling as showCorrect, but without the correct animation.
     */
    fun showChosen(isYes: Boolean, callback: Runnable) {
        val clickedButton = if (isYes) yesBtn else noBtn
        val secondButton = if (isYes) noBtn else yesBtn

        clickedButton.alpha = 1f

        clickedButton.setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
        clickedButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        ViewCompat.setElevation(clickedButton, 0f)

        secondButton.setBackgroundResource(R.drawable.shape_lc_grey_2_rect_radius_8)
        secondButton.setTextColor(ContextCompat.getColor(context, R.color.lc_grey_10))

        callback.run()
    }

    fun showWrong(isYes: Boolean, callback: Runnable) {
        val clickedButton = if (isYes) yesBtn else noBtn
        val secondButton = if (isYes) noBtn else yesBtn

        secondButton.setBackgroundResource(R.drawable.shape_lc_grey_2_rect_radius_8)
        secondButton.setTextColor(ContextCompat.getColor(context, R.color.lc_grey_10))

        // Here the callback is handed to the wrong animation instead of being run directly, and
        // the red style is applied right after that animation starts.
        AnimUtils.playWrongAnimation(clickedButton, AnimUtils.defaultDuration(), callback)

        clickedButton.setBackgroundResource(R.drawable.shape_red_gradient_rect_radius_8)
        clickedButton.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setOnAnswerBlock(onAnswerBlock: (Boolean) -> Unit) {
        this.answerCallback = onAnswerBlock
    }
}
