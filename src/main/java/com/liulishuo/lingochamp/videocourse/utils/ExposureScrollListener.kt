/*
 * Drives DelayedViewHolder exposure from a RecyclerView: after each scroll, every attached
 * DelayedViewHolder child gets its exposed state from its own isExposable check, and a recycled
 * holder is cleared so any pending callback is cancelled.
 */
package com.liulishuo.lingochamp.videocourse.utils

import androidx.recyclerview.widget.RecyclerView

class ExposureScrollListener : RecyclerView.OnScrollListener(), RecyclerView.RecyclerListener {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        for (i in 0 until recyclerView.childCount) {
            when (val vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))) {
                is DelayedViewHolder -> {
                    vh.setExposed(vh.isExposable())
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (val vh = holder) {
            is DelayedViewHolder -> {
                vh.setExposed(false)
            }
        }
    }
}
