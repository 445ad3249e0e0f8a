package com.liulishuo.lingochamp.learn.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewext.dpToPxInt

/** Spacing between the rows of a course or lesson list: a gap below every row. */
class CourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 8.dpToPxInt())
    }
}
