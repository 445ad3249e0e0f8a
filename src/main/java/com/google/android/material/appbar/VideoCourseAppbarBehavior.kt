package com.google.android.material.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * App bar behaviour of the video-course pages (detail, publish, other works): the header over the
 * list collapses with the list's scrolling, and can be dragged by hand only while the list is at
 * its top, so a drag never tears the header away from the list's first item.
 */
class VideoCourseAppbarBehavior : AppBarLayout.Behavior() {

    companion object {
        /** Puts the behaviour on [appBar] (a CoordinatorLayout child) linked to [recyclerView]. */
        @JvmStatic
        fun bind(appBar: AppBarLayout, recyclerView: RecyclerView) {
            val params = appBar.layoutParams as? CoordinatorLayout.LayoutParams ?: return
            val behavior = VideoCourseAppbarBehavior()
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean =
                    !recyclerView.canScrollVertically(-1)
            })
            params.behavior = behavior
            appBar.layoutParams = params
        }
    }
}
