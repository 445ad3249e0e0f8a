package com.liulishuo.lingochamp.exercise.sequence.view

import android.animation.TimeInterpolator
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.sequence.TextSequenceOption

/**
 * The logic of the text-sequence list: fills [dragLayout] with one card per option, plays the
 * cards in, tells the listener when the user has reordered them (the answer may then be
 * submitted), and marks each card right or wrong: a card is right when its index is the one that
 * belongs at its position in ascending order.
 */
class DragLogicWrapper {

    interface OnDragStateListener {
        fun onEnabled()
        fun onDisabled()
    }

    lateinit var dragLayout: DragLinearLayout
        private set

    private var activityConfig: ActivityConfig? = null
    private var interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    private var imageContainer: View? = null
    private var rightImageView: ImageView? = null
    private var listener: OnDragStateListener? = null
    private var options: List<TextSequenceOption> = emptyList()

    /** The options in the order the user has put them. */
    val currentOptionList: List<TextSequenceOption>
        get() = dragLayout.orderedChildren().mapNotNull { it.tag as? TextSequenceOption }

    fun setActivityConfig(activityConfig: ActivityConfig) {
        this.activityConfig = activityConfig
    }

    fun setAnimInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    fun bindDragLayout(layout: DragLinearLayout) {
        dragLayout = layout
        layout.onOrderChanged = { listener?.onEnabled() }
    }

    fun setImageContainer(view: View) {
        imageContainer = view
    }

    fun setRightImageView(view: ImageView) {
        rightImageView = view
    }

    fun setDragStateListener(listener: OnDragStateListener) {
        this.listener = listener
    }

    fun setOptions(list: List<TextSequenceOption>) {
        options = list
        dragLayout.removeAllViews()
        val context = dragLayout.context
        val padding = dp(16)
        list.forEach { option ->
            dragLayout.addView(TextView(context).apply {
                tag = option
                text = option.text
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                setTextColor(ContextCompat.getColor(context, R.color.lc_grey_80))
                setBackgroundResource(R.drawable.fill_option_bg)
                setPadding(padding, padding, padding, padding)
            })
        }
    }

    /** Lays out the options if needed and fades the cards in one after another. */
    fun playSequence(list: List<TextSequenceOption>, done: () -> Unit) {
        if (dragLayout.childCount == 0 || options != list) setOptions(list)
        listener?.onDisabled()
        val count = dragLayout.childCount
        if (count == 0) {
            done()
            return
        }
        for (i in 0 until count) {
            val child = dragLayout.getChildAt(i)
            child.alpha = 0F
            child.animate().alpha(1F).setInterpolator(interpolator).setStartDelay(i * 100L).setDuration(200)
                .withEndAction { if (i == count - 1) done() }.start()
        }
    }

    fun showTip(done: () -> Unit) {
        done()
    }

    fun hideTipAnimated(done: () -> Unit) {
        done()
    }

    /** Runs [onStart] and bounces every card once; [onEnd] runs when the bounce is over. */
    fun playOptions(onStart: () -> Unit, onEnd: () -> Unit) {
        onStart()
        val count = dragLayout.childCount
        if (count == 0) {
            onEnd()
            return
        }
        for (i in 0 until count) {
            val child = dragLayout.getChildAt(i)
            child.animate().scaleX(1.03F).scaleY(1.03F).setDuration(120).setInterpolator(interpolator).withEndAction {
                child.animate().scaleX(1F).scaleY(1F).setDuration(120).withEndAction { if (i == count - 1) onEnd() }.start()
            }.start()
        }
    }

    /** Colours each card by whether its index belongs at its place; shows the right image when all do. */
    fun checkSequence(done: () -> Unit) {
        val cards = dragLayout.orderedChildren()
        val sorted = cards.mapNotNull { (it.tag as? TextSequenceOption)?.index }.sorted()
        var allRight = true
        cards.forEachIndexed { position, card ->
            val right = (card.tag as? TextSequenceOption)?.index == sorted.getOrNull(position)
            if (!right) allRight = false
            card.setBackgroundResource(if (right) R.drawable.mcp_right_bg else R.drawable.mcp_wrong_bg)
        }
        if (allRight) {
            imageContainer?.visibility = View.VISIBLE
            rightImageView?.setImageResource(R.drawable.mcp_right_sign)
        }
        dragLayout.postDelayed({ done() }, 300)
    }

    /** Clears the marks so the user can reorder and try again. */
    fun showRetryHint(done: () -> Unit) {
        for (i in 0 until dragLayout.childCount) {
            dragLayout.getChildAt(i).setBackgroundResource(R.drawable.fill_option_bg)
        }
        imageContainer?.visibility = View.GONE
        listener?.onDisabled()
        done()
    }

    fun hideGuide(done: () -> Unit) {
        done()
    }

    fun hideTextGuide(done: () -> Unit) {
        done()
    }

    private fun dp(value: Int) = (value * dragLayout.resources.displayMetrics.density).toInt()
}
