/*
 * View holder for the paging list's footer row. updateState shows the loading spinner, the retry
 * button or the end container depending on the load status. It also moves the optional extraView
 * into the end container. Retry taps are debounced and forwarded to retryCallback.
 */
package com.liulishuo.ui.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.ui.R
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.dialog.progress.IOSLoadingView
import app.util3.setDebouncedClickListener

class PagingItemLoadingVH(
    parent: ViewGroup,
    private val retryCallback: RetryCallback,
    private val extraView: View?
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.ui_paging_item_loading, parent, false)
) {

    private val loadingView: IOSLoadingView = itemView.findViewById(R.id.ios_loading_view)
    private val btnRetry: View = itemView.findViewById(R.id.btn_loading_retry)
    private val endContainer: FrameLayout = itemView.findViewById(R.id.fl_loading_end)

    init {
        btnRetry.setDebouncedClickListener {
            retryCallback.retry()
        }
    }

    /**
     * A null state leaves status null, so all three views become GONE.
     */
    fun updateState(loadState: PagingLoadState?, supportPullUp: Boolean) {
        val status = loadState?.status
        loadingView.visibility = toVisibility(status == PagingStatus.LOADING)
        btnRetry.visibility = toVisibility(status == PagingStatus.FAILED)
        // The end container shows only when pull-up is supported and loading has ended.
        endContainer.visibility = toVisibility(supportPullUp && status == PagingStatus.END)

        // Skipped when extraView already sits in this container, so rebinding the same holder does
        // not re-add it.
        if (this.extraView != null && extraView.parent != endContainer) {
            val parent =extraView.parent
            if (parent is ViewGroup) {
                // A view with a parent cannot be added elsewhere, so extraView is first detached
                // from wherever it is, such as another holder's container.
                parent.removeView(extraView)
            }
            // Clears earlier children so the container holds only extraView.
            endContainer.removeAllViews()
            endContainer.addView(extraView)
        }
    }

    companion object {
        /**
         * False maps to GONE rather than INVISIBLE, so hidden views take no space in the row.
         */
        fun toVisibility(show: Boolean): Int {
            return when (show) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

}
