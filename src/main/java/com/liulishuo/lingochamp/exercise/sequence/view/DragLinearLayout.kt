/*
 * Turns a vertical press-and-move into a reorder. onInterceptTouchEvent and onTouchEvent both
 * record the press and the child under it, and the first move past the touch slop starts the drag.
 * From then on onTouchEvent moves the child by each finger delta, and swapIfPassed shifts at most
 * one neighbour per move. While the finger is down, the order lives only in translationY. drop
 * rebuilds the child list from the on-screen order and clears every translation, so child indices
 * and on-screen order agree again between drags.
 */
package com.liulishuo.lingochamp.exercise.sequence.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * A vertical list whose children the user reorders by dragging: the dragged child follows the
 * finger (scaled by [scaleWhenDrag]) and swaps places with a neighbour once it passes the
 * neighbour's middle. [onOrderChanged] runs after each drop that changed the order.
 */
class DragLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var scaleWhenDrag = 1.05F
    var onOrderChanged: (() -> Unit)? = null

    private var containerScrollView: ScrollView? = null
    private var dragEnabled = true
    /**
     * Distance in pixels the finger must move before a press becomes a drag. Until then
     * interception returns false, so taps still reach the children.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0F
    private var lastY = 0F
    private var touched: View? = null
    private var dragging: View? = null
    /**
     * Set by any swap during the current drag, even one that a later swap undoes. It is reset when
     * a drag starts and read by drop.
     */
    private var orderChanged = false

    init {
        orientation = VERTICAL
    }

    fun setContainerScrollView(scrollView: ScrollView) {
        containerScrollView = scrollView
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                touched = childAt(ev.y)
            }
            // Returning true takes the gesture from the child, which receives ACTION_CANCEL. Later
            // events go to onTouchEvent, where dragging is already set.
            MotionEvent.ACTION_MOVE -> if (touched != null && Math.abs(ev.y - downY) > touchSlop) {
                startDrag(touched!!)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = event.y
                touched = childAt(event.y)
                // Reached only when no child consumed the press. Claiming the gesture only over a
                // child lets presses on gaps pass to the views behind.
                return touched != null
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag started by interception continues here; otherwise it starts once the
                // finger leaves the slop. lastY updates on every move, so each step adds only the
                // delta since the previous event.
                val view = dragging ?: touched?.takeIf { Math.abs(event.y - downY) > touchSlop }?.also { startDrag(it) }
                if (view != null) {
                    view.translationY += event.y - lastY
                    swapIfPassed(view)
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                drop()
                touched = null
            }
        }
        return true
    }

    private fun childAt(y: Float): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Uses untranslated bounds, which match the screen because drop leaves every
            // translation at zero. Top is inclusive and bottom exclusive, so a y that falls in a
            // gap returns null.
            if (y >= child.top && y < child.bottom) return child
        }
        return null
    }

    private fun startDrag(view: View) {
        dragging = view
        orderChanged = false
        // Stops the scroll view and the direct parent from intercepting the rest of this gesture,
        // so vertical moves drag the child instead of scrolling.
        containerScrollView?.requestDisallowInterceptTouchEvent(true)
        parent?.requestDisallowInterceptTouchEvent(true)
        // 8 dp of elevation draws the dragged child above its siblings while it moves.
        view.translationZ = 8 * resources.displayMetrics.density
        view.scaleX = scaleWhenDrag
        view.scaleY = scaleWhenDrag
    }

    // Neighbours step aside by the dragged child's height; the child list is rebuilt in on-screen
    // order on drop.
    private fun swapIfPassed(view: View) {
        val center = view.top + view.translationY + view.height / 2F
        val ordered = orderedChildren()
        val index = ordered.indexOf(view)
        val above = ordered.getOrNull(index - 1)
        val below = ordered.getOrNull(index + 1)
        // Take two 100 px children, A at top 0 and B at top 100. Dragging A by 101 px puts A's
        // centre at 151, past B's centre at 150, so B shifts up by 100 and orderedChildren then
        // lists B before A.
        if (below != null && below !== view && center > below.top + below.translationY + below.height / 2F) {
            below.translationY -= view.height
            orderChanged = true
        } else if (above != null && above !== view && center < above.top + above.translationY + above.height / 2F) {
            above.translationY += view.height
            orderChanged = true
        }
    }

    /** The children as they appear on screen, top to bottom. */
    fun orderedChildren(): List<View> =
        (0 until childCount).map { getChildAt(it) }.sortedBy { it.top + it.translationY }

    private fun drop() {
        val view = dragging ?: return
        dragging = null
        val ordered = orderedChildren()
        view.scaleX = 1F
        view.scaleY = 1F
        view.translationZ = 0F
        // Re-adding the same views in on-screen order makes each child's index match its position.
        removeAllViews()
        ordered.forEach {
            it.translationY = 0F
            addView(it)
        }
        // Only a drag that made at least one swap notifies.
        if (orderChanged) onOrderChanged?.invoke()
    }
}
