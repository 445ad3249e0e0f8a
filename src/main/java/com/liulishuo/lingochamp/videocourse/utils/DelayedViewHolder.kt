/*
 * Fires onExposed only when a holder stays exposed for 500 ms: marking it exposed posts a delayed
 * task on the item view, and unmarking it cancels that task.
 */
package com.liulishuo.lingochamp.videocourse.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DelayedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val delayedExposeTask = Runnable {
        exposed.let {
            if (it) {
                onExposed()
            }
        }
    }

    abstract fun isExposable(): Boolean

    abstract fun onExposed()

    private var exposed = false

    fun setExposed(exposed: Boolean) {
        // Repeated calls with the same value return early, so frequent scroll updates do not
        // restart the delay.
        if (this.exposed == exposed) {
            return
        }
        if (exposed) {
            itemView.postDelayed(delayedExposeTask, 500)
        } else {
            itemView.removeCallbacks(delayedExposeTask)
        }
        this.exposed = exposed
    }
}
