/*
 * Draws a group header above the first item of each group in a LinearLayoutManager list, and pins
 * the current group's header at the top while scrolling. getItemOffsets reserves room above each
 * group's first item, and onDraw paints the header into that room. onDrawOver then paints the
 * pinned header on top, pushed up as the next group arrives. One HeaderViewCache serves both
 * drawing and the tap listener, so hit-testing uses the same measured header sizes. A
 * GestureDetector decides on each DOWN whether the touch is on a header; the matching UP is
 * intercepted only in that case.
 */
package ui.sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class StickyHeaderDecoration(parent: RecyclerView) : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {
    private val headerProvider = HeaderViewCache()

    private var recyclerView: RecyclerView = parent

    private val gestureDetector = GestureDetector(recyclerView.context, TapGestureListener(recyclerView, headerProvider))

    /**
     * Holds the detector's result for the last ACTION_DOWN, which onInterceptTouchEvent returns on
     * the following ACTION_UP.
     */
    private var consumedDown: Boolean = false

    init {
        gestureDetector.setIsLongpressEnabled(false)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // With any other layout manager the zero offset set by super stays.
        if (parent.layoutManager !is LinearLayoutManager) return
        val sticker = parent.getChildViewHolder(view)

        // a header id of Long.MIN_VALUE means the holder has no header view
        if (sticker is StickyHeaderHolder && sticker.getHeaderId() != Long.MIN_VALUE && sticker.isFirstInGroup()) {
            val headerView = headerProvider.getHeaderView(parent, sticker)
            // Only the top is offset, by the header's measured height; this leaves the gap that
            // onDraw paints into.
            outRect.top = headerView.measuredHeight
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.layoutManager !is LinearLayoutManager) return

        for (i in 0 until parent.childCount) {
            val position = parent.getChildAt(i)
            val sticker = parent.getChildViewHolder(position)
            if (sticker is StickyHeaderHolder && sticker.getHeaderId() != Long.MIN_VALUE && sticker.isFirstInGroup()) {
                val headerView = headerProvider.getHeaderView(parent, sticker)
                headerView.layout(0, 0, parent.width, headerView.measuredHeight)
                c.save()
                // The header is drawn just above its item: with the item top at 300 and a 60-pixel
                // header, it covers 240 to 300.
                c.translate(0f, sticker.itemView.top.toFloat() - headerView.measuredHeight)
                headerView.draw(c)
                c.restore()
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val firstCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Either lookup returns NO_POSITION when nothing is laid out, and then nothing is pinned.
        if (firstPosition == RecyclerView.NO_POSITION || firstCompletePosition == RecyclerView.NO_POSITION) return
        val firstViewHolder = parent.findViewHolderForLayoutPosition(firstPosition)

        if (firstViewHolder is StickyHeaderHolder && firstViewHolder.getHeaderId() != Long.MIN_VALUE) {
            val headerView = headerProvider.getHeaderView(parent, firstViewHolder)

            val firstCompleteViewHolder = parent.findViewHolderForLayoutPosition(firstCompletePosition)

            // While the first fully visible item is in the same group, the pinned header stays at
            // offset 0.
            val translateOffset = if (firstCompleteViewHolder is StickyHeaderHolder &&
                    firstCompleteViewHolder.getHeaderId() == firstViewHolder.getHeaderId()) {
                0f
            } else {
                // Otherwise the next item limits the pinned header's bottom: that item's top, less
                // its own header height if it starts a group. For example, top 100 minus header 60
                // gives bottom 40, so a 60-pixel pinned header shifts by -20. If the holder is not
                // found, bottom is 0 and the header sits fully above the view.
                var bottom = firstCompleteViewHolder?.itemView?.top ?: 0
                if (firstCompleteViewHolder is StickyHeaderHolder && firstCompleteViewHolder.isFirstInGroup()) {
                    bottom -= headerProvider.getHeaderView(parent, firstCompleteViewHolder).measuredHeight
                }
                min(0f, bottom.toFloat() - headerView.measuredHeight)
            }

            headerView.layout(0, 0, parent.width, headerView.measuredHeight)
            c.save()
            c.translate(0f, translateOffset)
            headerView.draw(c)
            c.restore()
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Every event goes to the detector, so it sees whole gestures. On DOWN, its result comes
        // from onDown, which is true only over a header. Every action other than UP returns false.
        val handled = gestureDetector.onTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> consumedDown = handled
            MotionEvent.ACTION_UP -> return consumedDown
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    class TapGestureListener(private val recyclerView: RecyclerView,
                             private val headerProvider: HeaderViewCache) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            return findHeaderAt(recyclerView, e) != null
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

            val viewHolder = findHeaderAt(recyclerView, e) ?: return false
            if (viewHolder !is StickyHeaderHolder) return false
            val view = headerProvider.getHeaderView(recyclerView, viewHolder)
            // The first child's header is taken to be pinned at 0. Any other header starts one
            // header height above its item: with the item top at 300 and height 60, a tap at y 250
            // becomes 10 inside the header.
            val headerTop = if (viewHolder.itemView === recyclerView.getChildAt(0)) 0
                else viewHolder.itemView.top - view.height
            return dispatchClickRecursive(e.x, e.y - headerTop, view)
        }

        private fun findHeaderAt(recyclerView: RecyclerView, e: MotionEvent): RecyclerView.ViewHolder? {
            // Checks children from last to index 1. It matches a group-first item when y lies
            // strictly between that item's top minus its header height and its top.
            for (i in recyclerView.childCount - 1 downTo 1) {
                val itemView = recyclerView.getChildAt(i)

                val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                if (viewHolder !is StickyHeaderHolder) continue
                if (viewHolder.getHeaderId() != Long.MIN_VALUE &&
                        viewHolder.isFirstInGroup() &&
                        e.y < itemView.top &&
                        itemView.top - headerProvider.getHeaderView(recyclerView, viewHolder).height < e.y) {
                    return viewHolder
                }
            }

            // Otherwise the first child matches when y is within its header height and it is at
            // adapter position 0 or has a header id.
            val itemView = recyclerView.getChildAt(0) ?: return null
            val viewHolder = recyclerView.getChildViewHolder(itemView)
            if (viewHolder == null || viewHolder !is StickyHeaderHolder) return null
            return if (e.y < headerProvider.getHeaderView(recyclerView, viewHolder).height &&
                    (viewHolder.adapterPosition == 0 || viewHolder.getHeaderId() != Long.MIN_VALUE))
                viewHolder
            else null
        }

        private fun dispatchClickRecursive(x: Float, y: Float, view: View): Boolean {
            if (view !is ViewGroup) return clickIfHit(x, y, view)
            var isClicked = false
            for (i in view.childCount - 1 downTo 0) {
                val childView = view.getChildAt(i)
                if (childView is ViewGroup)
                    // A child group is searched with coordinates shifted by its x and y, and each
                    // child is also hit-tested itself. Because `or` does not short-circuit, every
                    // branch runs, so one tap can click several views.
                    isClicked = isClicked or dispatchClickRecursive(x - childView.x, y - childView.y, childView)
                isClicked = isClicked or clickIfHit(x, y, childView)
            }
            return isClicked
        }

        private fun clickIfHit(x: Float, y: Float, view: View): Boolean {
            return if (isPointInside(x, y, view) && view.hasOnClickListeners()) {
                view.callOnClick()
                true
            } else false
        }

        private fun isPointInside(x: Float, y: Float, view: View) =
                (x > view.left && x < view.right && y > view.top && y < view.bottom)
    }

}
