/*
 * AudioOptionsView shows a horizontal row of round, letter-labelled answer buttons at a fixed size
 * and spacing, with spring animations for enabling them, marking an answer right or wrong, and
 * revealing the answer. setOptionCounts adds or removes children and resets each one to a small,
 * empty, disabled state. enableOption then grows a button to full size and shows its letter. A
 * click reports the child's index through onOptionClickListener. Every animator uses one spring
 * system, so resetAllOptions can stop them all at once.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat

import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.ui.utils.DrawUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import app.util3.ViewHelper

import anim.AlphaAnimator
import anim.AnimUtils
import anim.AnimatorBuilder
import anim.ScaleAnimator
import anim.ScaleBackAnimator

class AudioOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * This is the one spring system behind every animation here; resetAllOptions puts all of its
     * springs at rest.
     */
    private val springSystem = AnimUtils.createSpringSystem()

    @LayoutRes
    private val optionLayoutRes = R.layout.btn_cc_audio_option

    /**
     * enableOption gives this index the highlight colours instead of the enabled ones; the default
     * -1 matches no child, so nothing is highlighted.
     */
    var hightlightIndex: Int = -1

    /**
     * Measuring, layout, shifting and dimming all loop over this count, and only setOptionCounts
     * changes it.
     */
    private var optionCount = 0

    init {
        // In the layout editor, four options are shown, already moved down.
        if (isInEditMode) {
            setOptionCounts(4)
            shiftOptionsDown()
        }
    }

    var onOptionClickListener: OnOptionClickListener? = null

    interface OnOptionClickListener {
        fun onOptionClick(optionIndex: Int)
    }

    private val optionClickListener: View.OnClickListener = View.OnClickListener { optionView ->

        val optionIndex = indexOfChild(optionView)

        onOptionClickListener?.onOptionClick(optionIndex)
        SensorsDataAutoTrackHelper.trackViewOnClick(optionView)

    }

    /**
     * A negative index stands for no chosen option: completeRunnable runs at once, with no
     * animation and no dimming. Otherwise a right answer turns green, shows its letter and springs
     * up from 0.83 scale, and a wrong one turns red and runs ScaleBackAnimator. Either way
     * completeRunnable runs when the animation ends.
     */
    fun animateAnswer(isRight: Boolean, optionIndex: Int, completeRunnable: Runnable) {
        if (optionIndex < 0) {
            completeRunnable.run()
            return
        }
        val child = getChildAt(optionIndex) as TextView
        if (isRight) {
            child.setTextColor(resources.getColor(R.color.white))
            child.setBackgroundResource(R.drawable.shape_oval_green_size_68)
            child.text = optionLabels[optionIndex]
            ScaleAnimator
                    .create(springSystem)
                    .target(child)
                    .config(500, 20, 0.0)
                    .onEnd(completeRunnable)
                    .from(0.83f)
                    .start()
        } else {
            child.setTextColor(resources.getColor(R.color.white))
            child.setBackgroundResource(R.drawable.shape_oval_red_size_68)
            ScaleBackAnimator
                    .create(springSystem)
                    .target(child)
                    .config(1000, 5, 0.0)
                    .onEnd(completeRunnable)
                    .start()
        }
        // The other options start fading right away, while the chosen one is still animating.
        dimOtherOptions(optionIndex)
    }

    fun enableOption(optionIndex: Int) {
        val child = getChildAt(optionIndex) as TextView
        // Being enabled marks an option as already shown, so a second call does not restart its
        // grow animation.
        if (child.isEnabled) return
        child.text = optionLabels[optionIndex]
        if (optionIndex != hightlightIndex) {
            child.setTextColor(DrawUtils.getColor(R.color.cc_audio_option_text_enable))
            child.setBackgroundResource(R.drawable.btn_cc_audio_option_enable)
        } else {
            child.setTextColor(DrawUtils.getColor(R.color.cc_audio_option_text_highlight))
            child.setBackgroundResource(R.drawable.btn_cc_audio_option_highlight)
        }
        // Starts from 0.33, the scale resetOption leaves the option at, and grows to full size.
        ScaleAnimator
                .create(springSystem)
                .target(child)
                .config(400, 60, 0.0)
                .from(0.33f)
                .animateTo(1.0)
        child.isEnabled = true
    }

    /**
     * Puts every option at the first child's y plus 189dp, so they all end on one line. Child 0
     * must exist.
     */
    fun shiftOptionsDown() {
        val optionY = getChildAt(0).y
        val shiftY = ViewHelper.dpToPxInt(context, offsetDp)
        for (i in 0 until optionCount) {
            val optionView = getChildAt(i)
            optionView.y = optionY + shiftY.toFloat()
        }
    }

    fun resetAllOptions() {
        // Stops every running spring first, looping over a copy of the spring list.
        springSystem.allSprings.toList().forEach { it.setAtRest() }
        for (i in 0 until childCount) {
            // Each reset is posted to the message queue, so it runs after the current work. This
            // loops over childCount, not optionCount.
            post { resetOption(i) }
        }
    }

    /**
     * Leaves the option blank, at full alpha, at 0.33 scale and disabled, so its click listener
     * does not fire until enableOption turns it on again.
     */
    fun resetOption(optionIndex: Int) {
        val child = getChildAt(optionIndex) as TextView
        child.text = ""
        child.setBackgroundResource(R.drawable.btn_cc_audio_option_enable)
        child.alpha = 1f
        child.scaleX = 0.33f
        child.scaleY = 0.33f
        child.isEnabled = false
        child.setOnClickListener(optionClickListener)
    }


    /**
     * Reveal the right answer: the answer option moves by the given delta, the others fade out.
     */
    fun revealAnswer(deltaX: Float, deltaY: Float, AnswerIndex: Int, endCallable: Runnable) {
        // Elevation is cleared on every child. The answer goes back to full scale and alpha, gets
        // the right background and its letter, and after 500 ms moves by the given delta, then
        // runs endCallable. Every other option fades from its current alpha to 0. endCallable runs
        // only if AnswerIndex names a child.
        for (i in 0 until childCount) {
            val optionView = getChildAt(i)
            ViewCompat.setElevation(optionView, 0f)
            if (i == AnswerIndex) {
                optionView.scaleX = 1f
                optionView.scaleY = 1f
                optionView.alpha = 1f
                val child = optionView as TextView
                child.setTextColor(resources.getColor(R.color.white))
                optionView.setBackgroundResource(R.drawable.btn_cc_audio_option_right)
                child.text = optionLabels[i]
                AnimatorBuilder
                        .create(springSystem)
                        .translateX(deltaX)
                        .translateY(deltaY)
                        .target(optionView)
                        .config(500, 60, 0.0)
                        .onEnd(endCallable)
                        .delay(500)
                        .start()
            } else {
                AlphaAnimator
                        .create(springSystem)
                        .target(optionView)
                        .config(500, 60, 0.0)
                        .from(optionView.getAlpha())
                        .animateTo(0.0)
            }
        }
    }

    /**
     * Options are placed left to right from x = 0 at top 0. At 60dp each with 12dp gaps, their
     * left edges fall at 0, 72 and 144 dp.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (!changed) {
            return
        }

        val optionSpacing = ViewHelper.dpToPxInt(context, spacingDp)
        val optionCount = optionCount
        var x = 0
        for (i in 0 until optionCount) {
            val optionView = getChildAt(i)
            val left = x
            val top = 0

            x += optionView.measuredWidth
            optionView.layout(left, top, x, top + optionView.measuredHeight)

            x += optionSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every option is measured at exactly 60dp square, whatever the incoming specs say.
        val optionSize = ViewHelper.dpToPxInt(context, optionSizeDp)
        val optionSpacing = ViewHelper.dpToPxInt(context, spacingDp)

        val optionCount = optionCount
        for (i in 0 until optionCount) {
            val optionView = getChildAt(i)
            optionView.measure(View.MeasureSpec.makeMeasureSpec(optionSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(optionSize, View.MeasureSpec.EXACTLY))
        }

        // For four options this gives 4·60 + 3·12 = 276dp of width, plus the horizontal padding.
        val measuredWidth = optionCount * optionSize + (optionCount - 1) * optionSpacing + paddingLeft + paddingRight
        val measuredHeight = optionSize + paddingTop + paddingBottom

        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
    }

    /**
     * If count is above the current child count, the missing buttons are inflated and attached;
     * otherwise the extra ones are removed from the end. Going from 4 to 2 calls removeViews(2,
     * 2). Then every remaining option is reset.
     */
    fun setOptionCounts(count: Int) {
        this.optionCount = count
        val diff = count - childCount

        if (diff > 0) {
            for (i in 0 until optionCount - childCount) {
                View.inflate(context, optionLayoutRes, this)
            }
        } else {
            removeViews(optionCount, childCount - optionCount)
        }

        for (i in 0 until optionCount) {
            resetOption(i)
        }
    }

    /**
     * Fades every option except highlightIndex from alpha 1 to 0.2.
     */
    private fun dimOtherOptions(highlightIndex: Int) {
        (0 until optionCount).filterNot { it == highlightIndex }.forEach { AlphaAnimator.create(springSystem).target(getChildAt(it)).config(500, 60, 0.0).from(1f).animateTo(0.2) }
    }

    companion object {

        /**
         * Option letters are picked by index, so index 0 shows "A".
         */
        private val optionLabels = arrayOf("A", "B", "C", "D")

        private val optionSizeDp = 60f

        private val spacingDp = 12f

        private val offsetDp = 189f
    }
}
