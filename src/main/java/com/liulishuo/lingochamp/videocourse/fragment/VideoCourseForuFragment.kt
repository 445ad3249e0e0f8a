/*
 * Shows a paged list of "for you" video courses with swipe refresh, load-more retry, a see-all
 * link and item clicks that open a course. A ForuVideoViewModel scoped to this fragment supplies
 * the paged list, refresh state and load-more state. The fragment observes these with the view's
 * lifecycle, and the user's refresh and retry actions call back into the same model.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ums.UmsParam
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.adapter.VideoCourseListAdapter
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.viewmodel.ForuVideoViewModel
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.widget.CommonStatusLayout
import com.liulishuo.ui.widget.LCSwipeRefreshLayout

class VideoCourseForuFragment : BaseFragmentNoLeak() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_foru
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags this page as "learn" / "lingovideo_foru" for page tracking.
        setPageTrack("learn", "lingovideo_foru")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationByResId(R.string.dub_course)


        val model =
            ViewModelProviders.of(this).get(ForuVideoViewModel::class.java)
        // The adapter gets a retry action built on the model, so a failed load-more can be retried
        // from the list; "learn_video_foru" is the source tag it is given.
        val adapter = VideoCourseListAdapter(LoadMoreRetryAction(model), "learn_video_foru")

        requireView().findViewById<LinearLayout>(R.id.lv_see_all)
            .setDebouncedClickListener {
                AllVideoCourseActivity.launch(getHostActivity(), false)
                doUmsAction("click_see_all")
            }

        // Opens the course with the same "learn_video_foru" source tag and logs the click together
        // with the course id.
        adapter.setOnItemClick { it: VideoCourseItemModel ->
            VideoCourseMainActivity.launch(context, it.id, "learn_video_foru")
            doUmsAction("click_course", UmsParam("course_id", it.id))
        }
        // The RecyclerView is looked up again on each of these three steps; the layout manager,
        // adapter and decoration all land on the same view.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@VideoCourseForuFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(VideoItemDecoration())

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and do
        // not pile up when the view is recreated.
        model.pagedList.observe(viewLifecycleOwner, PagedListObserver(this, adapter))
        model.refreshState.observe(viewLifecycleOwner, RefreshStateObserver(this))
        model.loadMoreState.observe(viewLifecycleOwner, LoadMoreStateObserver(adapter))
        // A pull gesture refreshes through the model, and the refresh-state observer reacts to the
        // result.
        requireView().findViewById<LCSwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(RefreshListener(model))
        }
        requireView().findViewById<CommonStatusLayout>(R.id.status_layout).apply {
            // The retry button on the status layout reloads the list from scratch by calling
            // model.refresh.
            retryCallback = {
                model.refresh()
            }
        }
    }

    /**
     * Does nothing beyond the base class cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
