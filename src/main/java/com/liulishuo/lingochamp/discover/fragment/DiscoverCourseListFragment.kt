/*
 * Shows a paged course list for the category passed in the arguments, with pull-to-refresh, a
 * skeleton placeholder and a learned-record count. Without a category the host activity is
 * finished and no view model is created, so every later viewModel call does nothing. onViewCreated
 * feeds the view model's paged list, refresh state and load-more state into the adapter and status
 * views, bound to the view's lifecycle. Refresh states drive the swipe spinner, the full-page
 * status layout and the skeleton. Each resume requests the record count again.
 */
package com.liulishuo.lingochamp.discover.fragment

import discover.adapter.CoursePagedAdapter
import analytics.SensorsTracker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.liulishuo.lingochamp.discover.api.DiscoverApi
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverCourseListViewModel
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.model.usercourse.UserCoursePageModel
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.widget.SkeletonScreen
import kotlinx.android.synthetic.main.discover_fragment_course_list.*
import plugin.PluginRegistry
import app.build.RxSchedulers
import app.util3.setDebouncedClickListener

class DiscoverCourseListFragment : BaseFragmentNoLeak() {
    /**
     * Stays null when the arguments lack a category.
     */
    private var viewModel: DiscoverCourseListViewModel? = null
    private var skeletonScreen: SkeletonScreen? = null

    override fun getLayoutId(): Int {
        return R.layout.discover_fragment_course_list
    }

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        arguments?.getParcelable<CategoryModel>("category").also { category ->
            if (category == null) {
                getHostActivity().finish()
                // Because also is inline, this return leaves onInitArguments, so setPageTrack is
                // skipped as well.
                return
            }

            // Scoped to this fragment, so the view model outlives view recreation; category is
            // reassigned on every init.
            viewModel = ViewModelProviders.of(this).get(DiscoverCourseListViewModel::class.java)
            viewModel?.category = category
        }

        setPageTrack("discover", "course_list")
    }

    override fun onDestroyView() {
        // The skeleton was built on a container from the view being destroyed, so it is dropped
        // and rebuilt for the next view.
        skeletonScreen = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume so the count reflects records learned while this screen was in
        // the background.
        observeRecordCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationByTitle(viewModel?.category?.getNonNullLocalizedName())
        layout_swipe_refresh.setOnRefreshListener {
            viewModel?.refresh()
        }
        // The full-page retry runs a complete refresh, while the adapter's per-row retry below
        // calls viewModel.retry.
        status_layout.retryCallback = {
            viewModel?.refresh()
        }

        val courseKey = viewModel?.category?.key
        val courseAdapter = CoursePagedAdapter(this, courseKey, object : RetryCallback {
            override fun retry() {
                viewModel?.retry()
            }
        })
        recycler_course_list.adapter = courseAdapter
        viewModel?.pagedList?.observe(viewLifecycleOwner, Observer { list ->
            courseAdapter.submitList(list)
        })
        viewModel?.refreshState?.observe(viewLifecycleOwner, Observer { state ->
            handleRefreshState(state)
        })

        sl_bottom.setDebouncedClickListener {
            PluginRegistry.getMine().openLearningRecord(requireContext(), "speak_course_top_select")
        }
        viewModel?.loadMoreState?.observe(viewLifecycleOwner, Observer { state ->
            handleLoadMoreState(courseAdapter, state)
        })

        // The skeleton stays until a refresh reaches SUCCESS or SUCCESS_EMPTY; a failure shows the
        // error but does not hide it.
        if (courseAdapter.itemCount == 0) {
            showSkeleton()
        }
        SensorsTracker.track2("LessonListShow", mapOf(
            "lesson_type" to "situational"
        ))
    }

    private fun handleRefreshState(state: PagingLoadState) {
        // The spinner shows only while the state equals PagingLoadState.loading(), and any other
        // state turns it off.
        layout_swipe_refresh.isRefreshing = state == PagingLoadState.loading()

        when (state.status) {
            PagingStatus.LOADING -> {
                status_layout.setLoadingVisible(false)
            }
            PagingStatus.SUCCESS -> {
                status_layout.setFullStateVisible(false)
                skeletonScreen?.hide()
            }
            PagingStatus.SUCCESS_EMPTY -> {
                // An empty result shows the full-page state view instead of the list.
                status_layout.setFullStateVisible(true)
                skeletonScreen?.hide()
            }
            PagingStatus.FAILED -> {
                status_layout.showThrowable(state.e)
            }
            PagingStatus.END -> {}
        }
    }

    private fun handleLoadMoreState(courseAdapter: CoursePagedAdapter, state: PagingLoadState) {
        courseAdapter.setLoadState(state)
    }

    private fun observeRecordCount() {
        // Only the total of this response is used, to fill the record count text.
        DiscoverApi.IMPL
            .getUserCourses(0, 1, MelmeTiaLearnStatus.LEARNED, MelmeTiaKind.TOP_SELECT)
            .observeOn(RxSchedulers.main())
            .subscribe({ model ->
                updateRecordCount(model)
            }, {
                // The shown count stays as it was when the request fails.
            })
            .addToFragment(this)
    }

    private fun updateRecordCount(model: UserCoursePageModel) {
        // The total is formatted into the string resource as text.
        tv_record_count.text = getString(R.string.lesson_history_desc, model.total.toString())
    }

    private fun showSkeleton() {
        // Built once per view and reused by later calls.
        if (skeletonScreen == null) {
            skeletonScreen = SkeletonScreen.Builder()
                .setContainer(all_skleton_root)
                .setImageRes(R.drawable.skeleton_speak_course)
                .build()
        }
        skeletonScreen?.show()
    }

    companion object {
        fun newInstance(bundle: Bundle?): DiscoverCourseListFragment {
            return DiscoverCourseListFragment().apply {
                arguments = bundle
            }
        }
    }
}
