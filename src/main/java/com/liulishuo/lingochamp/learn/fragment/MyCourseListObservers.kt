/*
 * Connects MyCourseListFragment's paged course list to its view model and views. PagedListObserver
 * and LoadMoreStateObserver pass the view model's page lists and load-more state into
 * MyCourseListAdapter. RefreshStateObserver maps the refresh state onto the swipe spinner and the
 * status layout. RefreshListener and CourseClickListener call back into the view model.
 * ViewModelProviders.of(fragment) returns the same fragment-scoped view model on every call, so
 * these pieces share one view model without holding a reference to it.
 */
package com.liulishuo.lingochamp.learn.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.adapter.MyCourseListAdapter
import com.liulishuo.lingochamp.learn.viewmodel.MyCourseListViewModel
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.LCSwipeRefreshLayout

/* The pieces MyCourseListFragment wires its list with; each holds only what it acts on. */

private fun MyCourseListFragment.listViewModel() =
    ViewModelProviders.of(this).get(MyCourseListViewModel::class.java)

/** The load-more footer's retry: loads the failed page again. */
class CourseClickListener(private val fragment: MyCourseListFragment) : RetryCallback {
    override fun retry() {
        // The view model is looked up at call time, so this callback keeps only the fragment.
        fragment.listViewModel().retry()
    }
}

class PagedListObserver(private val adapter: MyCourseListAdapter) : Observer<PagedList<UserCourseModel>> {
    override fun onChanged(value: PagedList<UserCourseModel>) {
        // Each new PagedList the view model emits replaces the adapter's current list.
        adapter.submitList(value)
    }
}

class LoadMoreStateObserver(private val adapter: MyCourseListAdapter) : Observer<PagingLoadState> {
    override fun onChanged(value: PagingLoadState) {
        // The adapter gets every load-more state; a failure there is what CourseClickListener's
        // retry answers.
        adapter.setLoadState(value)
    }
}

/** Spinner while the first page loads; an empty list or an error shows in the status layout. */
class RefreshStateObserver(private val fragment: MyCourseListFragment) : Observer<PagingLoadState> {
    override fun onChanged(value: PagingLoadState) {
        // Before the view exists or after it is destroyed, the state is dropped.
        val view = fragment.view ?: return
        // The spinner shows only for a state equal to PagingLoadState.loading(); every other
        // state, FAILED included, turns it off.
        view.findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = value == PagingLoadState.loading()
        val statusLayout = view.findViewById<CommonStatusLayout>(R.id.status_layout)
        when (value.status) {
            // The status layout's own loading view stays hidden, so the swipe spinner is the only
            // progress shown.
            PagingStatus.LOADING -> statusLayout.setLoadingVisible(false)
            PagingStatus.SUCCESS -> statusLayout.setFullStateVisible(false)
            PagingStatus.SUCCESS_EMPTY -> statusLayout.setFullStateVisible(true)
            PagingStatus.FAILED -> statusLayout.showThrowable(value.e)
            // END leaves the status layout as it was.
            PagingStatus.END -> {}
        }
    }
}

class RefreshListener(private val fragment: MyCourseListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.listViewModel().refresh()
    }
}
