/*
 * Lists the custom speaking courses assigned to the learner, with a difficulty filter. The view
 * model is built with the default provider and feeds a paged list, a load-more state and a refresh
 * state, which are wired to the grid adapter, its footer and the swipe and status views. The view
 * model also exposes the available difficulty levels and the selected level. The levels decide
 * whether the filter label is shown. Choosing a level in the filter dialog posts it as the
 * selected level, whose observer updates the label and refreshes the list.
 */
package com.liulishuo.lingochamp.discover.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverToBCustomViewModel
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.dialog.CommonFilterDialog
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.NavigationView
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import discover.adapter.CourseGridAdapter
import viewext.setDebouncedClickListener

/**
 * The custom speaking courses the learner's company assigned: a paged list with a difficulty
 * filter; tapping a course opens it as a custom course.
 */
class DiscoverToBCustomCourseFragment : BaseFragmentNoLeak() {

    companion object Factory {
        fun newInstance(bundle: Bundle?) = DiscoverToBCustomCourseFragment().also {
            it.arguments = bundle
        }
    }

    override fun getLayoutId(): Int = R.layout.discover_fragment_course_list

    /**
     * The page-tracking name is set while the arguments are read, before the view exists.
     */
    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        setPageTrack("home", "tob_custom_course_list")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of without a factory, so the view model needs a no-argument
        // constructor.
        val viewModel = ViewModelProviders.of(this).get(DiscoverToBCustomViewModel::class.java)
        initNavigationByResId(R.string.all_courses)

        val adapter = CourseGridAdapter(this, object : RetryCallback {
            override fun retry() = viewModel.retry()
        })
        view.findViewById<RecyclerView>(R.id.recycler_course_list).adapter = adapter
        view.findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener { viewModel.refresh() }
        val statusLayout = view.findViewById<CommonStatusLayout>(R.id.status_layout)
        statusLayout.retryCallback = { viewModel.refresh() }
        // The category filter and the placement-test entrance are hidden; the difficulty filter
        // stays in the layout and is shown or hidden by the level list below.
        view.findViewById<View>(R.id.tv_category_filter).visibility = View.GONE
        view.findViewById<View>(R.id.ll_pt_entrance).visibility = View.GONE

        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { adapter.setLoadState(it) }
        // Same mapping as the other course list: the spinner shows only for the loading state, an
        // empty result shows the full-screen state, a failure shows its throwable, and END does
        // nothing.
        viewModel.refreshState.observe(viewLifecycleOwner) { state ->
            view.findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = state == PagingLoadState.loading()
            when (state.status) {
                PagingStatus.LOADING -> statusLayout.setLoadingVisible(false)
                PagingStatus.SUCCESS_EMPTY -> statusLayout.setFullStateVisible(true)
                PagingStatus.SUCCESS -> statusLayout.setFullStateVisible(false)
                PagingStatus.FAILED -> statusLayout.showThrowable(state.e)
                PagingStatus.END -> {}
            }
        }

        val levelFilter = view.findViewById<TextView>(R.id.tv_difficult_filter)
        // A null or empty level list hides the filter label, so the dialog cannot be opened
        // without levels.
        viewModel.difficultLevels.observe(viewLifecycleOwner) { list ->
            levelFilter.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Each selected level, including the value LiveData replays when observation starts,
        // updates the label and reloads the list from the first page.
        viewModel.selectedLevel.observe(viewLifecycleOwner) {
            levelFilter.text = it.localizedId
            viewModel.refresh()
        }
        // Builds one dialog item per level and checks the one whose id matches the selected level.
        levelFilter.setDebouncedClickListener {
            val current = viewModel.selectedLevel.value?.id ?: ""
            val list = viewModel.difficultLevels.value?.map { level ->
                CommonFilterDialog.FilterItem(level.localizedId, level.id == current) {
                    // postValue hands the level over on the main thread later; the selectedLevel
                    // observer then relabels the filter and refreshes the list.
                    viewModel.selectedLevel.postValue(level)
                    doUmsAction("filter_levels")
                }
            } ?: listOf()
            // With no levels there is nothing to choose, so no dialog opens.
            if (list.isEmpty()) return@setDebouncedClickListener
            // The dialog height is the root view's height minus the navigation bar's height; for
            // example, 1800 - 150 = 1650 pixels.
            object : CommonFilterDialog(getHostActivity(), view.height - view.findViewById<NavigationView>(R.id.navigation_view).height) {
                override fun getDialogTitle(): String = getString(R.string.difficulty)
                override fun getFilterList(): List<CommonFilterDialog.FilterItem> = list
            }.show()
        }
    }
}
