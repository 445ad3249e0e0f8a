/*
 * Builds a vertical column of tappable option views, one per added option, and runs the per-round
 * animations on them. Options are added first, then the caller sets a listener and marks or
 * animates the chosen option by its Option key. A round ends with animateHide, which resets every
 * option for reuse. Each animate method takes an end callback, and the per-option ones call it at
 * once when the option has no view.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import anim.AnimUtils
import anim.ScaleBackAnimator
import com.liulishuo.lingochamp.exercise.base.data.shared.Option

/**
 * The column of text options of a multiple-choice exercise (written from OptionsPresenter): one
 * TextOptionView per option, each reporting its option when tapped.
 */
class TextOptionsGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Keyed by Option in insertion order. Adding an option equal to an earlier one replaces that
     * entry, so later calls reach only the newer view.
     */
    private val optionViews = LinkedHashMap<Option, TextOptionView>()
    /**
     * Stays null until setListener is called, so taps before that are ignored.
     */
    private var listener: ((Option?) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun addOption(option: Option) {
        val view = TextOptionView(context, null)
        view.setText(option.content)
        // The listener is read at tap time, so setListener may be called after the options are
        // added.
        view.setOnClickListener { listener?.invoke(option) }
        optionViews[option] = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // 8 dp converted to px: at density 2.0 the margin is 16 px.
            topMargin = (resources.displayMetrics.density * 8).toInt()
        })
    }

    /** Gives every option the same share of the height. */
    fun layoutOptions() {
        optionViews.values.forEach {
            // Heights stay WRAP_CONTENT, so weight 1 splits only the leftover space equally, on
            // top of each option's own height.
            it.layoutParams = (it.layoutParams as LayoutParams).apply { weight = 1f }
        }
    }

    fun resetOptions() {
        optionViews.values.forEach {
            // Undoes what the animations leave behind: the wrong background, the selection, the
            // fades from animateDismiss or animateMove, and any hidden view.
            it.setDefaultBack()
            it.isSelected = false
            it.alpha = 1f
            it.visibility = View.VISIBLE
        }
        // Clears the upward offset set by animateMove.
        translationY = 0f
    }

    fun setOptionsEnabled(enabled: Boolean) {
        optionViews.values.forEach { it.isEnabled = enabled }
    }

    fun setListener(listener: (Option?) -> Unit) {
        this.listener = listener
    }

    fun markSelected(option: Option?) {
        // A null or unknown option leaves every view unselected.
        optionViews.forEach { (o, view) -> view.isSelected = o == option }
    }

    fun animateSelect(option: Option?, end: () -> Unit) {
        markSelected(option)
        // With no view for the option, end runs at once and nothing animates.
        val view = optionViews[option] ?: return end()
        ScaleBackAnimator.create(AnimUtils.getSpringSystem()).target(view).endAction(Runnable { end() }).start()
    }

    fun animateHighlight(option: Option?, end: () -> Unit) {
        val view = optionViews[option] ?: return end()
        view.showCorrect(Runnable { end() })
    }

    /** Shakes the (wrong) option, then fades it out. */
    fun animateDismiss(option: Option?, end: () -> Unit) {
        val view = optionViews[option] ?: return end()
        view.setWrongBack()
        view.showWrong(Runnable { AnimUtils.fadeOut(view, AnimUtils.defaultDuration(), Runnable { end() }) })
    }

    fun animateHide(end: () -> Unit) {
        AnimUtils.fadeOut(this, AnimUtils.defaultDuration(), Runnable {
            visibility = View.INVISIBLE
            alpha = 1f
            resetOptions()
            end()
        })
    }

    fun animateShow(end: () -> Unit) {
        alpha = 0f
        AnimUtils.fadeIn(this, AnimUtils.defaultDuration(), Runnable { end() })
    }

    /**
     * Moves the column up by [trans] px (so the chosen option lines up under the question),
     * fading the other options out when [hideOthers] is set.
     */
    fun animateMove(animate: Boolean, option: Option?, hideOthers: Boolean, trans: Int, end: () -> Unit) {
        if (hideOthers) {
            optionViews.filterKeys { it != option }.values.forEach {
                // With a null option no key is excluded, so every option is hidden.
                if (animate) AnimUtils.fadeOut(it, AnimUtils.defaultDuration()) else it.alpha = 0f
            }
        }
        if (animate) {
            // A negative translation moves the column up: trans 120 gives translationY -120. The
            // non-animated branch calls end synchronously.
            animate().translationY(-trans.toFloat()).setDuration(AnimUtils.defaultDuration())
                .withEndAction { end() }.start()
        } else {
            translationY = -trans.toFloat()
            end()
        }
    }
}
