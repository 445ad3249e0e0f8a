/*
 * Shows a paged list of lingo video courses filtered by learning status, which comes from the
 * fragment arguments. onCreate reads the arguments, sets page tracking, registers on EventBus and
 * sets the view model's learnStatus. onViewCreated then wires the adapter, an exposure listener
 * and LiveData observers that route paging states to the skeleton, status layout, swipe refresh
 * and adapter footer. The companion helpers receive the fragment and adapter as parameters and
 * look views up through requireView, so they must only run while the view exists. Course deletion,
 * swipe refresh and status-layout retry all go through viewModel.refresh.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.liulishuo.center.viewmodel.PtStatusViewModel
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.adapter.LearnLingoVideoAdapter
import com.liulishuo.lingochamp.videocourse.model.LearnLingoVideoItemModel
import com.liulishuo.lingochamp.videocourse.model.LearnStatus
import com.liulishuo.lingochamp.videocourse.utils.ExposureScrollListener
import com.liulishuo.lingochamp.videocourse.viewmodel.LearnLingoVideoViewModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.SkeletonScreen
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import course.model.CourseDeletedEvent
import ums.UmsParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LearnLingoVideoFragment : BaseFragmentNoLeak() {
    override fun getLayoutId(): Int = R.layout.fragment_lingo_video_learn

    override fun getStatusBarColor(): Int? = null

    /**
     * Null until onCreate assigns it, so every use goes through a safe call.
     */
    private var viewModel: LearnLingoVideoViewModel? = null
    /**
     * Assigned in onCreate before onViewCreated reads it for the adapter filter key.
     */
    private lateinit var type: String
    private val ptViewModel: PtStatusViewModel by lazy {
        ViewModelProviders.of(this).get(PtStatusViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument counts as SOURCE_LEARN; a source matching neither branch below sets
        // no page track.
        val fromSource = arguments?.getString(KEY_EXTRA_FROM) ?: SOURCE_LEARN
        type = arguments?.getString(KEY_EXTRA_TYPE) ?: KEY_EXTRA_TYPE_VALUE_IN_PROGRESS
        when (fromSource) {
            SOURCE_LEARN ->
                setPageTrack(
                    "learn",
                    "learn_home",
                    UmsParam("page_type", "lingovideo")
                )

            SOURCE_STUDY_RECORD ->
                setPageTrack(
                    "me",
                    "study_record",
                    UmsParam("page_type", "lingovideo")
                )

        }

        // Paired with unregister in onDestroy, so the subscription spans the whole fragment
        // lifetime, not just the view's.
        EventBus.getDefault().register(this)
        viewModel =
            ViewModelProviders.of(this).get(LearnLingoVideoViewModel::class.java).apply {
                // Only the exact value "in_progress" gives IN_PROGRESS; any other type string,
                // including a missing one replaced by the default, is handled here as described:
                // missing gives IN_PROGRESS, anything else gives FINISHED.
                learnStatus =
                    if (type == KEY_EXTRA_TYPE_VALUE_IN_PROGRESS) LearnStatus.IN_PROGRESS else LearnStatus.FINISHED

            }
    }

    companion object {
        private const val SOURCE_LEARN = "learn"
        private const val SOURCE_STUDY_RECORD = "study_record"
        private const val KEY_EXTRA_FROM = "from_source"
        private const val KEY_EXTRA_TYPE = "extra_type"
        private const val KEY_EXTRA_TYPE_VALUE_IN_PROGRESS = "in_progress"

        /**
         * Callers pass raw strings because the key constants are private; pass "in_progress" for
         * the in-progress list, and any other type yields the finished list.
         */
        fun createInstance(from: String, type: String): LearnLingoVideoFragment {
            val fragment = LearnLingoVideoFragment()
            val args = Bundle()
            args.putString(KEY_EXTRA_FROM, from)
            args.putString(KEY_EXTRA_TYPE, type)
            fragment.arguments = args
            return fragment
        }

        private fun updateRefreshState(
            fragment: LearnLingoVideoFragment,
            adapter: LearnLingoVideoAdapter,
            state: PagingLoadState
        ) {
            when (state.status) {
                // The status layout's own loader is hidden, and the skeleton is shown only for an
                // empty list, so a refresh over existing rows keeps the rows visible.
                PagingStatus.LOADING -> {
                    fragment.requireView().findViewById<CommonStatusLayout>(R.id.status_layout)
                        .setLoadingVisible(false)
                    if (adapter.itemCount == 0) {
                        fragment.showSkeleton()
                    }
                }

                PagingStatus.SUCCESS, PagingStatus.SUCCESS_EMPTY -> {
                    fragment.skeleton?.hide()
                    fragment.requireView().findViewById<CommonStatusLayout>(R.id.status_layout)
                        .setFullStateVisible(false)
                }

                // The error goes to the status layout; the skeleton appears behind it only when no
                // rows are loaded.
                PagingStatus.FAILED -> {
                    fragment.requireView().findViewById<CommonStatusLayout>(R.id.status_layout)
                        .showThrowable(state.e)
                    if (adapter.itemCount == 0) {
                        fragment.showSkeleton()
                    }
                }
                else -> {
                }
            }

            // The spinner follows LOADING alone, so every other status, including those ignored
            // above, stops it.
            fragment.requireView().findViewById<LCSwipeRefreshLayout>(R.id.swipe_refresh_layout)
                .isRefreshing = state.status == PagingStatus.LOADING
        }

        private fun refreshPagingData(fragment: LearnLingoVideoFragment) {
            fragment.viewModel?.refresh()
        }

        private fun updateLoadMoreState(
            fragment: LearnLingoVideoFragment,
            adapter: LearnLingoVideoAdapter,
            state: PagingLoadState
        ) {
            // An empty user course list forces the footer to success whatever the real state is;
            // for example, a FAILED load-more with userCourseEmpty true shows as success.
            val loadSuccess = if (fragment.viewModel?.userCourseEmpty?.value == true) {
                PagingLoadState.success()
            } else {
                state
            }
            adapter.setLoadState(loadSuccess)
        }

        private fun updateUserCourseEmpty(adapter: LearnLingoVideoAdapter, userCourseEmpty: Boolean) {
            // Retry is disabled while the user has no courses, matching the forced success footer
            // above.
            adapter.setRetryEnabled(!userCourseEmpty)
        }

        private fun onAppBarOffsetChanged(
            exposureListener: ExposureScrollListener,
            fragment: LearnLingoVideoFragment,
            appBarLayout: AppBarLayout,
            verticalOffset: Int
        ) {
            // App bar movement shifts rows on screen without a RecyclerView scroll, so exposure is
            // recomputed by calling onScrolled with zero deltas.
            val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // 曝光
            exposureListener.onScrolled(recyclerView, 0, 0)
        }

        private fun submitPagedList(
            adapter: LearnLingoVideoAdapter,
            fragment: LearnLingoVideoFragment,
            exposureListener: ExposureScrollListener,
            pagedList: PagedList<LearnLingoVideoItemModel>?
        ) {
            adapter.submitList(pagedList)
            // The exposure check runs 500 ms later on the RecyclerView's handler, giving the
            // submitted list time to be laid out first.
            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).postDelayed(
                {
                    reportExposureIfResumed(fragment, exposureListener)
                }, 500L
            )
        }

        private fun reportExposureIfResumed(
            fragment: LearnLingoVideoFragment,
            exposureListener: ExposureScrollListener
        ) {
            // A delayed callback that arrives while the fragment is paused reports nothing.
            if (fragment.isResumed) {
                // 曝光
                val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
                exposureListener.onScrolled(recyclerView, 0, 0)
            }
        }

        private fun refreshPtStatusItem(
            adapter: LearnLingoVideoAdapter,
            ptStatus: PTStatusResponseModel?
        ) {
            // Finds the first row whose type is 12; a null current list or no match (index -1,
            // dropped by takeIf) returns without notifying.
            val targetItemIndex = adapter.currentList?.indexOfFirst {
                it.type == 12
            }?.takeIf { it >= 0 } ?: return
            // Only that one row is rebound; other rows stay as they are.
            adapter.notifyItemChanged(targetItemIndex)
        }
    }

    /**
     * MAIN thread mode makes the refresh run on the main thread whatever thread posted the
     * deletion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CourseDeletedEvent) {
        viewModel?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the result arrives through ptStatusModel, which onViewCreated
        // observes.
        ptViewModel.updatePtStatus(false)
    }

    /**
     * Built lazily by showSkeleton and cleared in onDestroyView, so a recreated view gets a
     * skeleton in its own container.
     */
    private var skeleton: SkeletonScreen? = null

    /**
     * Kept so onDestroyView can detach the listener from the app bar, which belongs to the parent
     * fragment's view.
     */
    private var offsetAppBar: AppBarLayout? = null
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    private fun showSkeleton() {
        // Builds at most once per view; later calls only show the existing skeleton.
        if (skeleton == null) {
            skeleton = SkeletonScreen.Builder()
                .setContainer(requireView().findViewById<FrameLayout>(R.id.fl_skeleton_root))
                .setImageRes(R.drawable.skeleton_learn_lingo_video)
                .build()
        }
        skeleton?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)

        // The adapter retry resumes paging through viewModel.retry, whereas the item click
        // listener refreshes from the start.
        val lingoVideoAdapter = LearnLingoVideoAdapter(
            retryCallback = object : RetryCallback {
                override fun retry() {
                    viewModel?.retry()
                }
            },
            fragment = this,
            itemClickListener2 = {
                viewModel?.refresh()
                doUmsAction("switch_study_status", UmsParam("status", it.firstOrNull()?.getText().toString())
                )
            }
        )
        lingoVideoAdapter.setFilterKey(type)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = lingoVideoAdapter
        val exposureListener = ExposureScrollListener()
        view.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(exposureListener)
        // Registered both as a scroll listener and as a recycler listener on the same list.
        view.findViewById<RecyclerView>(R.id.recycler_view).setRecyclerListener(exposureListener)
        // When there is no parent fragment or no such app bar, nothing is attached and
        // offsetAppBar stays null.
        parentFragment?.view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.apply {
            offsetAppBar = this
            offsetListener =
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(
                        exposureListener,
                        this@LearnLingoVideoFragment,
                        appBarLayout,
                        verticalOffset
                    )
                }
            addOnOffsetChangedListener(offsetListener)
        }

        // All observers use viewLifecycleOwner, so they stop with the view and are added again for
        // a new view.
        ptViewModel.ptStatusModel.observe(
            viewLifecycleOwner,
            Observer { ptStatus ->
                refreshPtStatusItem(lingoVideoAdapter, ptStatus)
            }
        )

        viewModel?.pagedList?.observe(viewLifecycleOwner, Observer { pagedList ->
            submitPagedList(lingoVideoAdapter, this@LearnLingoVideoFragment, exposureListener, pagedList)
        })

        viewModel?.refreshState?.observe(viewLifecycleOwner, Observer { state ->
            updateRefreshState(this@LearnLingoVideoFragment, lingoVideoAdapter, state)
        })

        viewModel?.loadMoreState?.observe(viewLifecycleOwner, Observer { state ->
            updateLoadMoreState(this@LearnLingoVideoFragment, lingoVideoAdapter, state)
        })

        viewModel?.userCourseEmpty?.observe(viewLifecycleOwner, Observer { userCourseEmpty ->
            updateUserCourseEmpty(lingoVideoAdapter, userCourseEmpty)
        })

        // Swipe refresh and status-layout retry both reload from the first page through refresh.
        view.findViewById<LCSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            refreshPagingData(this@LearnLingoVideoFragment)
        }

        view.findViewById<CommonStatusLayout>(R.id.status_layout).retryCallback = {
            viewModel?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before both references are cleared, and a null offsetAppBar
        // skips the call.
        offsetAppBar?.removeOnOffsetChangedListener(offsetListener)
        offsetAppBar = null
        offsetListener = null
        skeleton = null
    }
}
