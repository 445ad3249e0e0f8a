/*
 * Shows the courses recommended to the learner in a paged list. A loader is built here and handed
 * to the view model through a custom factory. The loader asks getForuCourses for one page at a
 * time and wraps each course as a course-type item. The fragment observes three LiveData streams
 * from the view model. The paged list goes to the adapter, the load-more state drives the
 * adapter's footer, and the refresh state drives the swipe spinner and the full-screen status
 * layout. The shared course-list layout's category, difficulty and placement-test views are
 * hidden, because this screen has no filters.
 */
package com.liulishuo.lingochamp.discover.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.api.DiscoverApi
import com.liulishuo.lingochamp.discover.model.RecommendItemModel
import com.liulishuo.lingochamp.discover.viewholder.CourseItemViewHolder
import com.liulishuo.lingochamp.discover.viewmodel.DiscoverForUSeeAllViewModel
import com.liulishuo.model.user.LevelModel
import com.liulishuo.ui.adapter.BasePagedListAdapter
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.DataLoader
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import io.reactivex.Single

/**
 * "For you — see all": every speaking course recommended to the learner (optionally at one level),
 * page by page; a course row opens the course.
 */
class DiscoverForUSeeAllFragment : BaseFragmentNoLeak() {

    companion object {
        fun newInstance(bundle: Bundle?) = DiscoverForUSeeAllFragment().also { it.arguments = bundle }
    }

    override fun getLayoutId(): Int = R.layout.discover_fragment_course_list

    private fun createLoader(level: String?): DataLoader<Int, RecommendItemModel> =
        object : DataLoader<Int, RecommendItemModel> {
            // Pages are numbered from 1.
            override fun getInitialPageKey() = 1

            // Plain page counting that ignores pageToken, so page 3 is followed by page 4.
            override fun getNextPageKey(pageKey: Int, pageToken: String?) = pageKey + 1

            // The category is always null, the registration time comes from the current user, and
            // kind is fixed at 1. A null level leaves out the level filter. The mapping keeps
            // total, currentPage and lastId, wraps each course as TYPE_COURSE, keeps a null data
            // list as null and passes null as the last field.
            override fun loadData(pageKey: Int, pageSize: Int): Single<PagingModel<RecommendItemModel>> =
                DiscoverApi.service.getForuCourses(null, UserHelper.getUser().registerAtSec, pageKey, pageSize, 1, level)
                    .map { page ->
                        PagingModel(page.total, page.currentPage, page.lastId,
                            page.data?.map { RecommendItemModel(RecommendItemModel.TYPE_COURSE, it) }, null)
                    }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTrack("discover", "foru_see_all")
        initNavigationByResId(R.string.speak_course)
        // Level is read from the "level" argument only when it is a LevelModel; a missing or
        // other-typed argument gives null, so all levels are requested.
        val level = (arguments?.get("level") as? LevelModel)?.id
        // A factory is needed because the view model takes the loader as a constructor argument.
        // ViewModelProvider calls it only when no instance is stored for this fragment yet, so
        // after recreation the existing view model and its loader are reused.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiscoverForUSeeAllViewModel(createLoader(level)) as T
        }).get(DiscoverForUSeeAllViewModel::class.java)

        // The footer's retry button calls retry, which repeats the failed page load; the swipe
        // gesture and the status layout call refresh, which reloads from the first page.
        val adapter = object : BasePagedListAdapter<RecommendItemModel>(object : RetryCallback {
            override fun retry() = viewModel.retry()
        }, diffCallback) {
            override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                CourseItemViewHolder(parent, this@DiscoverForUSeeAllFragment)

            // getItem can return null for an item not yet loaded, and the holder then gets a null
            // course.
            override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as CourseItemViewHolder).bind(getItem(position)?.course)
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_course_list).adapter = adapter
        // The shared layout's filter and placement-test entrance views do not apply here.
        view.findViewById<View>(R.id.tv_category_filter).visibility = View.GONE
        view.findViewById<View>(R.id.tv_difficult_filter).visibility = View.GONE
        view.findViewById<View>(R.id.ll_pt_entrance).visibility = View.GONE
        val swipe = view.findViewById<LCSwipeRefreshLayout>(R.id.layout_swipe_refresh)
        swipe.setOnRefreshListener { viewModel.refresh() }
        val statusLayout = view.findViewById<CommonStatusLayout>(R.id.status_layout)
        statusLayout.retryCallback = { viewModel.refresh() }

        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { adapter.setLoadState(it) }
        // The spinner is shown only while the refresh state equals PagingLoadState.loading(). Each
        // status then makes one status-layout call: an empty first page shows the full-screen
        // state, a failure shows the throwable, and END changes nothing.
        viewModel.refreshState.observe(viewLifecycleOwner) { state ->
            swipe.isRefreshing = state == PagingLoadState.loading()
            when (state.status) {
                PagingStatus.LOADING -> statusLayout.setLoadingVisible(false)
                PagingStatus.SUCCESS -> statusLayout.setFullStateVisible(false)
                PagingStatus.SUCCESS_EMPTY -> statusLayout.setFullStateVisible(true)
                PagingStatus.FAILED -> statusLayout.showThrowable(state.e)
                PagingStatus.END -> {}
            }
        }
    }

    /**
     * As a property, it is set when the fragment is constructed, so it exists before onViewCreated
     * passes it to the adapter. Rows count as the same item when their course ids match, and they
     * are redrawn when the course objects differ by equals.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<RecommendItemModel>() {
        override fun areItemsTheSame(oldItem: RecommendItemModel, newItem: RecommendItemModel) =
            oldItem.course.id == newItem.course.id

        override fun areContentsTheSame(oldItem: RecommendItemModel, newItem: RecommendItemModel) =
            oldItem.course == newItem.course
    }
}
