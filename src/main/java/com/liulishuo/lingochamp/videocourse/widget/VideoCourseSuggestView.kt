/*
 * Loads one page of recommendations when setup is called and shows them in an inner vertical list.
 * The request runs on an IO thread, and its result is applied on the main thread. On a result, the
 * adapter's items are replaced, and this view and the owner's listener get the same visibility. A
 * failure hides both, the same way as an empty result. The subscription is disposed when the given
 * fragment's lifecycle reaches ON_DESTROY.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.ForuActionModel
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.adapter.SuggestAdapter
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.RecommendPosition
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * "You may also like" under a video course or a work: recommended videos (video_course/foru,
 * GUESS_YOU_LIKE) in a vertical list; a tap opens that course. The owner is told the visibility
 * (VISIBLE when there is something to show, else GONE) for its own title and divider.
 */
class VideoCourseSuggestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Nested scrolling is off, so the list does not join a parent's nested scroll. Its
     * WRAP_CONTENT height lets every row show.
     */
    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    private val adapter = SuggestAdapter(context)

    init {
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Each call sets the item click listener and starts a fresh request, and it registers its own
     * lifecycle observer to cancel that request.
     */
    fun setup(
        fragment: Fragment,
        foruPosition: ForuActionModel.Position,
        umsAction: Any?,
        openDetail: Boolean,
        visibilityListener: (Int) -> Unit
    ) {
        adapter.setClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                adapter.getItem(position)?.let {
                    // Taps on rows the adapter has no item for are ignored. foruPosition's enum
                    // name is passed along with the course id.
                    VideoCourseMainActivity.launch(context, it.id, foruPosition.name)
                }
            }
        })
        // Asks for PAGE_SIZE (10) GUESS_YOU_LIKE recommendations and passes the current user's
        // registerAtSec.
        val disposable = VideoCourseApi.IMPL.getRecommendedVideos(
            1, PAGE_SIZE, null, UserHelper.getUser().registerAtSec, RecommendPosition.GUESS_YOU_LIKE
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                adapter.clear()
                // The adapter was cleared just before, so a repeated setup replaces the rows
                // instead of appending to them.
                adapter.addItems(response.videoCourses)
                adapter.notifyDataSetChanged()
                // For example, an empty videoCourses gives GONE and three courses give VISIBLE.
                // This view and the listener receive the same value.
                val visibility = if (response.videoCourses.isEmpty()) View.GONE else View.VISIBLE
                this.visibility = visibility
                visibilityListener(visibility)
            }, {
                // An error is handled like an empty result, so the owner can hide its title and
                // divider too.
                visibility = View.GONE
                visibilityListener(View.GONE)
            })
        // Disposing on ON_DESTROY keeps a late response from reaching this view and the listener
        // after the fragment is destroyed.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
