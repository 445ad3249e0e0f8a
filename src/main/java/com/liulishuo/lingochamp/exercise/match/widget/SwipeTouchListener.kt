/*
 * Lets the user drag a view sideways, tilting it in proportion to its offset. On release it
 * decides between a tap, a spring back to the start, or a fling off the parent. ACTION_DOWN
 * records the origin, parent width and card width that the move and release handlers read, so each
 * gesture has to start with a down event. Progress, taps and swipes are reported to the
 * SwipeCallback set through setFlingListener. Swipe callbacks fire only after the exit animation
 * ends.
 */
package com.liulishuo.lingochamp.exercise.match.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import kotlin.math.abs

class SwipeTouchListener : View.OnTouchListener {
    private var maxRotation = 15f

    private var touchStartX: Float = 0.toFloat()

    private var parentWidth: Int = 0
    private var originX: Float = 0.toFloat()
    private var cardWidth: Int = 0
    private var listener: SwipeCallback? = null

    /**
     * Rotation grows linearly with the offset. With maxRotation 15 and cardWidth 400, an offset of
     * 200 gives 2*15*200/400 = 15 degrees.
     */
    private fun rotationFor(xPos: Float): Float {
        return 2 * maxRotation * xPos / cardWidth
    }

    private fun animateTo(view: View, targetX: Float, endAction: Runnable) {
        view.animate()
            .setDuration(100)
            .setInterpolator(AccelerateInterpolator(1.5f))
            .x(targetX)
            .rotation(rotationFor(targetX - originX))
            .setListener(EndActionListener(endAction))

    }

    private fun onTouchUp(view: View, event: MotionEvent) {
        // A release within touch slop of the origin counts as a tap. Up to half the card width,
        // the card springs back. Beyond that, it flies out on the side it was dragged to.
        if (abs(view.x - originX) <= ViewConfiguration.get(view.context).scaledTouchSlop) {
            view.performClick()
            listener?.onClick()
        } else if (abs(view.x - originX) <= cardWidth / 2) {
            resetPosition(view)
        } else {
            if (view.x >= originX) {
                // Right exits go to 1.5 parent widths. Left exits go to -1.5 card widths, which
                // puts the card's right edge half a card width left of the origin edge.
                animateTo(view, (parentWidth * 1.5).toFloat(), Runnable {
                    listener?.onSwipeRight()
                })
            } else {
                animateTo(view, (-1.5 * cardWidth).toFloat(), Runnable {
                    listener?.onSwipeLeft()
                })
            }
        }
    }

    private fun onMove(view: View, event: MotionEvent) {
        // touchStartX is the finger's screen x minus the card's x at ACTION_DOWN, so the same
        // point stays under the finger while dragging.
        view.x = event.rawX - touchStartX

        view.rotation = rotationFor(view.x - originX)

        // Progress is signed and reaches ±1 at half a card width; for example, an offset of -100
        // on a 400-wide card gives -0.5. onTouchUp uses the same half-width threshold.
        val progress = (view.x - originX) / (cardWidth / 2)
        listener?.onSwipeProgress(progress)
    }

    private fun onTouchDown(view: View, event: MotionEvent): Boolean {
        // The values stored here are what onMove, onTouchUp and resetPosition compute against
        // until the next down event.
        originX = view.x
        view.y
        touchStartX = event.rawX - view.x

        parentWidth = (view.parent as ViewGroup).width

        cardWidth = view.width
        return true
    }

    private fun onTouchMove(view: View, event: MotionEvent): Boolean {
        onMove(view, event)
        return true
    }

    private fun onTouchRelease(view: View, event: MotionEvent): Boolean {
        onTouchUp(view, event)
        return true
    }

    /**
     * Used for short drags and for ACTION_CANCEL. Clearing the listener stops this animation from
     * reusing an earlier swipe's end action. Progress 0 is reported right away, not when the
     * animation finishes.
     */
    private fun resetPosition(view: View) {
        view.animate()
            .setDuration(200)
            .setInterpolator(OvershootInterpolator(1.5f))
            .x(originX)
            .setListener(null)
            .rotation(0f)
        listener?.onSwipeProgress(0f)
    }

    fun setFlingListener(flingListener: SwipeCallback) {
        listener = flingListener
    }

    /**
     * Each handled action returns true so the view keeps receiving the gesture. Because of that, a
     * tap calls performClick itself in onTouchUp.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return onTouchDown(v, event)

            MotionEvent.ACTION_MOVE -> return onTouchMove(v, event)

            MotionEvent.ACTION_UP -> return onTouchRelease(v, event)

            MotionEvent.ACTION_CANCEL -> {
                resetPosition(v)
                return true
            }
        }
        // Other actions are not consumed.
        return false
    }

    interface SwipeCallback {
        fun onSwipeLeft()

        fun onSwipeRight()

        fun onClick()

        /**
         * Gets the signed drag progress from onMove, and 0 whenever the card springs back.
         */
        fun onSwipeProgress(progress: Float)
    }
}
