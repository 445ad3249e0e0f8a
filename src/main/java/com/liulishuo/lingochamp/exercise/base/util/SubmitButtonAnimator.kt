/*
 * Drives the visual feedback of a selection exercise. It slides a submit view out and back,
 * restyles text views as selected, correct, wrong or default with spring scale animations, and
 * scrolls a scroll view so hidden selections come into view. The submit view is fixed at
 * construction and also supplies the context used for padding and colours. hideSubmit and
 * showSubmit change the enabled state together with the slide. scrollToHiddenSelection locks touch
 * on the scroll view while it animates, and calls the given callback when scrolling ends, or at
 * once when nothing is hidden.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.DensityUtils
import app.util4.ViewUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import com.liulishuo.lingochamp.exercise.locating.widget.HandleTouchScrollView
import com.plattysoft.leonids.ParticleSystem
import com.plattysoft.leonids.modifiers.AlphaModifier
import anim.AnimUtils
import anim.ScaleAnimator
import anim.ScaleBackAnimator

class SubmitButtonAnimator(private val submitView: View) {
    private val context: Context = submitView.context
    /**
     * Pixel paddings converted from 2 dp and 3 dp, reapplied by resetToDefault.
     */
    private val horizontalPadding = DensityUtils.dp2px(context, 2f)
    private val verticalPadding = DensityUtils.dp2px(context, 3f)

    /**
     * Blocks touch on the scroll view for the length of the scroll animation, then restores it
     * before running the caller's callback.
     */
    private class ScrollLockListener(private val scrollView: HandleTouchScrollView, private val onHiddenScrollFinished: Runnable) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            scrollView.setTouchable(true)
            onHiddenScrollFinished.run()
        }

        override fun onAnimationStart(animation: Animator) {
            scrollView.setTouchable(false)
        }
    }

    private fun emitParticles(target: View) {
        // A single particle burst from the target view, with particles fading out late in their
        // 1000 ms lifetime.
        ParticleSystem(ViewUtils.getActivity(target), 80, R.drawable.ic_particle, 1000)
                .setSpeedRange(0.06f, 0.1f).setScaleRange(0.5f, 1f)
                .addModifier(AlphaModifier(100, 0, 500, 800, DecelerateInterpolator()))
                .setInitialRotationRange(0, 180)
                .oneShot(target, 11, DecelerateInterpolator())
    }

    // Adds up the child's offsets along its parent chain until src is reached.
    private fun accumulateOffset(src: ViewGroup, parent: ViewParent, child: View, accumulator: Point) {
        // Every ancestor up to src must be a ViewGroup or the cast throws, and the recursion runs
        // until src is met. Example: a child at top 40 inside a row at top 200 inside src gives y
        // = 240.
        val currentParent = parent as ViewGroup
        accumulator.x += child.left
        accumulator.y += child.top

        // Stopping after adding src's direct child leaves out src's own offset, so the result is
        // in src's content coordinates.
        if (currentParent == src) {
            return
        }

        accumulateOffset(src, currentParent.parent, currentParent, accumulator)
    }

    private fun isVisibleInScrollView(parentView: ScrollView, childView: View): Boolean {
        val scrollBounds = Rect()
        // The hit rect filled here is overwritten by getLocalVisibleRect, which returns true when
        // any part of the child is visible.
        parentView.getHitRect(scrollBounds)
        return childView.getLocalVisibleRect(scrollBounds)
    }

    fun hideSubmit() {
        // The view is disabled first, so it cannot be tapped while it slides down by its own
        // height.
        submitView.isEnabled = false
        ViewCompat.animate(submitView).translationY(submitView.height.toFloat()).start()
    }

    fun scrollToHiddenSelection(selectionContainerScrollView: HandleTouchScrollView,
                                selectedViews: List<SelectionFlowLayout.SelectionTextView>,
                                onHiddenScrollFinished: Runnable) {
        // An empty list passes the all check, so the callback runs at once; the else branch
        // indexes into the list and needs at least one view.
        if (selectedViews.all { isVisibleInScrollView(selectionContainerScrollView, it) }) {
            onHiddenScrollFinished.run()
        } else {
            val selPoint = Point()
            // The middle element anchors the scroll, for example index 1 of 3 or index 2 of 4.
            val midView: TextView = selectedViews[selectedViews.size / 2]
            accumulateOffset(selectionContainerScrollView, midView.parent, midView, selPoint)
            // The target scrollY centres the middle selection vertically: a view at y 900 in a
            // 400-tall scroll view scrolls to 700.
            val scrollAnim = ObjectAnimator.ofInt(selectionContainerScrollView, "scrollY",
                    selPoint.y - (selectionContainerScrollView.height / 2))
            scrollAnim.addListener(ScrollLockListener(selectionContainerScrollView, onHiddenScrollFinished))
            scrollAnim.interpolator = AccelerateDecelerateInterpolator()
            scrollAnim.setDuration(500).start()
        }
    }

    fun clearHighlight(textView: TextView) {
        textView.setBackgroundResource(R.color.transparent)
    }

    fun markCorrect(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_cc_selection_correct)
        // The spring grows the view from 68% back to full size while particles burst from it.
        ScaleAnimator.create(AnimUtils.springSystem()).target(textView).fromScale(0.68f).springConfig(500, 20, .0).startWith(1.0)
        emitParticles(textView)
    }

    /**
     * Uses the same background as markCorrect, but with no animation or particles.
     */
    fun showCorrect(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_cc_selection_correct)
    }

    fun markWrong(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_cc_selection_error)
        // Uses stiffer, less damped spring settings than the selection springs.
        ScaleBackAnimator.create(AnimUtils.springSystem()).target(textView).springConfig(950, 5, .0).start()
    }

    /**
     * clearHighlight resets only the background; this method also restores text size, colour and
     * padding.
     */
    fun resetToDefault(textView: TextView) {
        textView.textSize = 18f
        textView.setTextColor(ContextCompat.getColor(context, R.color.lc_grey_80))
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        textView.setBackgroundResource(R.color.transparent)
    }

    fun markSelected(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_cc_selection_selected)
        // The spring scales the view from 90% up to full size.
        ScaleAnimator.create(AnimUtils.springSystem()).target(textView).springConfig(500, 20, .0).fromScale(0.9f).start()
    }

    fun showSubmit() {
        // Reverses hideSubmit: the view is re-enabled, then slid back to translationY 0.
        submitView.isEnabled = true
        ViewCompat.animate(submitView).translationY(0f).start()
    }

}
