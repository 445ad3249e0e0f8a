/*
 * Connects a ForuVideoViewModel and a VideoCourseListAdapter to the views of
 * VideoCourseForuFragment. Each emitted PagedList and load-more state goes straight to the
 * adapter. The first-page state drives the swipe spinner and the status layout. Swipe-to-refresh
 * calls the model's refresh, and the footer's retry calls its retry.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.adapter.VideoCourseListAdapter
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.viewmodel.ForuVideoViewModel
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.LCSwipeRefreshLayout

/* The pieces VideoCourseForuFragment wires its list with; each holds only what it acts on. */

/** The load-more footer's retry: loads the failed page again. */
class LoadMoreRetryAction(private val model: ForuVideoViewModel) : RetryCallback {
    override fun retry() {
        model.retry()
    }
}

class PagedListObserver(
    private val fragment: VideoCourseForuFragment,
    private val adapter: VideoCourseListAdapter
) : Observer<PagedList<VideoCourseItemModel>> {
    /**
     * Each new PagedList is handed whole to the adapter through submitList.
     */
    override fun onChanged(value: PagedList<VideoCourseItemModel>) {
        adapter.submitList(value)
    }
}

class LoadMoreStateObserver(private val adapter: VideoCourseListAdapter) : Observer<PagingLoadState> {
    override fun onChanged(value: PagingLoadState) {
        adapter.setLoadState(value)
    }
}

/** Spinner while the first page loads; an empty list or an error shows in the status layout. */
class RefreshStateObserver(private val fragment: VideoCourseForuFragment) : Observer<PagingLoadState> {
    override fun onChanged(value: PagingLoadState) {
        // A state can arrive after the fragment's view is gone; in that case there is nothing to
        // update.
        val view = fragment.view ?: return
        // The spinner runs only during LOADING; every other status stops it, END included.
        view.findViewById<LCSwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = value.status == PagingStatus.LOADING
        val statusLayout = view.findViewById<CommonStatusLayout>(R.id.status_layout)
        when (value.status) {
            // While loading, the spinner is the indicator, so the status layout's own loading view
            // is hidden.
            PagingStatus.LOADING -> statusLayout.setLoadingVisible(false)
            PagingStatus.SUCCESS -> statusLayout.setFullStateVisible(false)
            // An empty first page shows the status layout's full state; SUCCESS hides it.
            PagingStatus.SUCCESS_EMPTY -> statusLayout.setFullStateVisible(true)
            // The error carried in the state is passed to the status layout to display.
            PagingStatus.FAILED -> statusLayout.showThrowable(value.e)
            // END leaves the status layout as it is; only the spinner stops.
            PagingStatus.END -> {}
        }
    }
}

class RefreshListener(private val model: ForuVideoViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        model.refresh()
    }
}
