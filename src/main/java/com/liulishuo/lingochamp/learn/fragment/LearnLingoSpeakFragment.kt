/*
 * Shows a paged list of speaking-course items for one course type, with pull-to-refresh, a shimmer
 * skeleton and status/error views. onCreate reads the arguments to choose the page-tracking
 * context and to set the kind and type on LearnLingoSpeakViewModel. onViewCreated then wires the
 * adapter and observes the view model's paged list and its refresh, load-more and empty-course
 * states. A refresh can come from a swipe, a status-layout retry, the adapter's switch callback or
 * any CourseEvent on the EventBus, and PtStatusViewModel is reloaded on each resume so one row can
 * be rebound.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.liulishuo.center.viewmodel.PtStatusViewModel
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.LingoSpeakLearnItemModel
import com.liulishuo.lingochamp.learn.viewmodel.LearnLingoSpeakViewModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.ui.adapter.RetryCallback
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.SkeletonShimmer
import kotlinx.android.synthetic.main.learn_fragment_lingo_speak.*
import learn.lesson.adapter.LearnSpeakAdapter
import events.CourseEvent
import ums.UmsParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LearnLingoSpeakFragment : BaseFragmentNoLeak() {

    companion object Factory {
        /**
         * The from argument selects the page-tracking context, and type selects the course kind
         * and the adapter's compact mode; onCreate reads both back.
         */
        fun newInstance(from: String, type: String): LearnLingoSpeakFragment {
            return LearnLingoSpeakFragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                    putString("type", type)
                }
            }
        }
    }

    /**
     * Lazy, so the ViewModelProvider lookup happens on first use in onViewCreated or onResume,
     * after the fragment is attached.
     */
    private val ptStatusViewModel: Lazy<PtStatusViewModel> =
        lazy { ViewModelProviders.of(this).get(PtStatusViewModel::class.java) }

    private var viewModel: LearnLingoSpeakViewModel? = null
    private var skeleton: SkeletonShimmer? = null
    /**
     * Default used when the "type" argument is missing; onCreate overwrites it and onViewCreated
     * reads it again for compact mode.
     */
    private var courseType: String = "speak_course"

    override fun getStatusBarColor(): Int? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.learn_fragment_lingo_speak
    }

    private fun toMelmeTiaKind(type: String): MelmeTiaKind {
        // Only "speak_course_top_select" yields TOP_SELECT; every other string, unknown ones
        // included, maps to NORMAL.
        return when (type) {
            "speak_course_top_select" -> MelmeTiaKind.TOP_SELECT
            "speak_course" -> MelmeTiaKind.NORMAL
            "speak_course_tob_custom" -> MelmeTiaKind.NORMAL
            else -> MelmeTiaKind.NORMAL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val from = arguments?.getString("from") ?: "learn"

        courseType = arguments?.getString("type") ?: "speak_course"
        val kind = toMelmeTiaKind(courseType)

        // Any other from value sets no page track.
        if (from == "learn") {
            setPageTrack("learn","learn_home",UmsParam("page_type","lingospeak"))
        } else if (from == "study_record") {
            setPageTrack("me","study_record",UmsParam("page_type","lingospeak"))
        }

        // Registered for the whole fragment lifetime and paired with unregister in onDestroy, so a
        // CourseEvent refreshes the view model even while no view exists.
        EventBus.getDefault().register(this)

        viewModel = ViewModelProviders.of(this)[LearnLingoSpeakViewModel::class.java].also {
            it.kind = kind
            it.type = courseType
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shimmer was built on the old view's container, so it is dropped and showSkeleton
        // builds a new one for the next view.
        skeleton = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CourseEvent) {
        viewModel?.refresh()
    }

    override fun onResume() {
        super.onResume()
        // The observer set in onViewCreated rebinds the matching row once the reloaded status
        // arrives.
        ptStatusViewModel.value.updatePtStatus(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_view.layoutManager = LinearLayoutManager(context)

        val adapter = LearnSpeakAdapter(
            object : RetryCallback {
            override fun retry() {
                viewModel?.retry()
            }
        }, this) {
            viewModel?.refresh()
            val status = it?.firstOrNull()?.subtitle.toString()
            doUmsAction("switch_study_status", UmsParam("status", status))
        }
        // Only the tob_custom type uses compact rows.
        adapter.compactMode = courseType == "speak_course_tob_custom"
        recycler_view.adapter = adapter

        ptStatusViewModel.value.ptStatusModel.observe(viewLifecycleOwner) {
            notifyPtStatusChanged(adapter, it)
        }
        viewModel?.pagedList?.observe(viewLifecycleOwner, Observer {
            submitPagedList(adapter, it)
        })

        viewModel?.refreshState?.observe(viewLifecycleOwner, Observer {
            handleRefreshState(this@LearnLingoSpeakFragment, adapter, it)
        })

        viewModel?.loadMoreState?.observe(viewLifecycleOwner, Observer {
            handleLoadMoreState(this@LearnLingoSpeakFragment, adapter, it)
        })

        viewModel?.userCourseEmpty?.observe(viewLifecycleOwner, Observer {
            handleUserCourseEmpty(adapter, it)
        })

        layout_swipe_refresh.setOnRefreshListener {
            onRefreshRequested(this)
        }

        status_layout.retryCallback = {
            viewModel?.refresh()
        }
    }

    private fun notifyPtStatusChanged(lingoSpeakAdapter: LearnSpeakAdapter, it: PTStatusResponseModel?) {
        // The status model itself is not passed on; the row whose type is 103 is rebound so it
        // reads the status again. Nothing is notified when no list is submitted or no such row
        // exists.
        lingoSpeakAdapter.currentList?.let {
            val index = it.indexOfFirst {
                val model = it as LingoSpeakLearnItemModel
                model.type == 103
            }
            if (index >= 0) lingoSpeakAdapter.notifyItemChanged(index)
        }
    }

    private fun submitPagedList(lingoSpeakAdapter: LearnSpeakAdapter, it: PagedList<LingoSpeakLearnItemModel>?) {
        lingoSpeakAdapter.submitList(it)
    }

    private fun handleRefreshState(
        it: LearnLingoSpeakFragment,
        adapter:LearnSpeakAdapter,
        d: PagingLoadState
    ) {
        when (d.status) {
            PagingStatus.LOADING -> {
                it.status_layout.setLoadingVisible(false)
                // The skeleton only covers an empty list; a refresh over existing rows shows just
                // the swipe spinner.
                if (adapter.itemCount == 0) it.showSkeleton()
            }
            PagingStatus.SUCCESS, PagingStatus.SUCCESS_EMPTY -> {
                it.skeleton?.hide()
                it.status_layout.setFullStateVisible(false)
            }
            PagingStatus.FAILED -> {
                it.status_layout.showThrowable(d.e)
                if (adapter.itemCount == 0) it.showSkeleton()
            }
            PagingStatus.END -> {}
        }

        // Runs after every state, including END, so the spinner is on only while loading; for
        // example, FAILED stops it while showing the error.
        it.layout_swipe_refresh.isRefreshing = d.status == PagingStatus.LOADING
    }

    private fun handleLoadMoreState(it: LearnLingoSpeakFragment, adapter: LearnSpeakAdapter, d: PagingLoadState) {
        // When the user has no course, the footer is forced to success, so load-more shows no
        // loading or error footer.
        if (it.viewModel?.userCourseEmpty?.value == true) {
            adapter.setLoadState(PagingLoadState.success())
        } else {
            adapter.setLoadState(d)
        }
    }

    private fun handleUserCourseEmpty(
        adapter: LearnSpeakAdapter,
        it: Boolean
    ) {
        adapter.setRetryEnabled(!it)
    }

    private fun onRefreshRequested(fragment: LearnLingoSpeakFragment) {
        fragment.viewModel?.refresh()
    }

    private fun showSkeleton() {
        // Built once per view and reused for both the loading and failed states.
        if (skeleton == null) {
            skeleton = SkeletonShimmer.Builder()
                .setContainer(fl_skeleton_root)
                .setImageRes(R.drawable.skeleton_learn_lingo_speak)
                .build()
        }

        skeleton?.show()
    }
}
