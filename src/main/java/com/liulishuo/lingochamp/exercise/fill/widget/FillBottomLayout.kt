/*
 * A vertical bottom panel that places itself against its parent's bottom edge and animates in and
 * out with Rebound springs. Each move first sets y from the parent's and its own measured heights,
 * then starts an AnimatorBuilder spring whose translateY target is offset by submitHeight. Both
 * heights must already be measured, and the parent must be a ViewGroup, or the cast throws. The
 * hide and show methods run the caller's callback only when the spring ends.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import anim.AnimatorBuilder
import com.facebook.rebound.SpringSystem

class FillBottomLayout : LinearLayout {
    /**
     * Pixel offset used by the show and slide methods; it stays 0 until setSubmitHeight is called,
     * and then those offsets collapse to the full height or to none.
     */
    private var submitHeight = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyVerticalOrientation()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyVerticalOrientation()
    }

    private fun runOnHideEnd(nextAction: () -> Unit) = nextAction.invoke()

    private fun runOnShowEnd(nextAction: () -> Unit) = nextAction.invoke()

    private fun applyVerticalOrientation() {
        orientation = VERTICAL
    }

    fun hideWithSpring(springSystem: SpringSystem, nextAction: () -> Unit) {
        // Setting y also rewrites translationY, because View.setY stores y minus the top edge as
        // the translation.
        y = (parent as ViewGroup).measuredHeight.toFloat() - measuredHeight + translationY
        AnimatorBuilder.create(springSystem)
                .translateY(measuredHeight.toFloat())
                .target(this)
                .springConfig(500, 45, 0.0)
                .onEnd {
                    runOnHideEnd(nextAction)
                }
                .start()
    }

    fun showWithSpring(springSystem: SpringSystem, nextAction: () -> Unit) {
        y = (parent as ViewGroup).measuredHeight.toFloat() - measuredHeight
        AnimatorBuilder.create(springSystem)
                .translateY(translationY + submitHeight.toFloat())
                .target(this)
                .springConfig(500, 45, 0.0)
                .onEnd {
                    runOnShowEnd(nextAction)
                }
                .start()
    }

    /**
     * Exact float comparison, so any leftover translation from an unfinished spring makes this
     * false.
     */
    fun isAtBottom() = y == (parent as ViewGroup).measuredHeight - measuredHeight.toFloat()

    fun slideUpFromBottom(springSystem: SpringSystem) {
        // Puts the top edge on the parent's bottom edge, fully out of view, and makes it opaque
        // before sliding up.
        y = (parent as ViewGroup).measuredHeight.toFloat()
        alpha = 1.0f
        AnimatorBuilder.create(springSystem)
                .translateY(translationY - (measuredHeight.toFloat() - submitHeight))
                .target(this)
                .springConfig(500, 45, 0.0)
                .start()
    }

    fun slideToSubmitHeight(springSystem: SpringSystem) {
        // With parent 1000, height 300 and submitHeight 100, y becomes 800 and the target is
        // translationY minus 100.
        y = (parent as ViewGroup).measuredHeight.toFloat() - measuredHeight + submitHeight
        AnimatorBuilder.create(springSystem)
                .translateY(translationY - submitHeight.toFloat())
                .target(this)
                .springConfig(500, 45, 0.0)
                .start()
    }

    fun moveBelowScreen() {
        // Jumps without animation and leaves alpha unchanged.
        y = (parent as ViewGroup).measuredHeight.toFloat()
    }

    fun setSubmitHeight(submitHeight: Int) {
        this.submitHeight = submitHeight
    }
}
