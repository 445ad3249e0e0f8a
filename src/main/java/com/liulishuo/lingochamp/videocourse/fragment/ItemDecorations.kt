package com.liulishuo.lingochamp.videocourse.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util3.dpToPxInt

/**
 * Spacing between the items of the video-course lists: [gapDp] after every item but the last,
 * to the right in a horizontal list and below in a vertical one.
 */
open class ListSpaceDecoration(private val gapDp: Int, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) return
        if (horizontal) outRect.right = dpToPxInt(gapDp) else outRect.bottom = dpToPxInt(gapDp)
    }
}

/** Other users' works of the same video (vertical list). */
class OtherWorkItemDecoration : ListSpaceDecoration(12, false)

/** Hot video works of a course (horizontal ranking row). */
class VideoWorkItemDecoration : ListSpaceDecoration(8, true)

/** Video course cards in the For-You and library lists (vertical). */
class VideoItemDecoration : ListSpaceDecoration(16, false)

fun videoItemDecoration(): RecyclerView.ItemDecoration = VideoItemDecoration()
