/*
 * Shows the full video-course library: a horizontal row of recommended courses above a paged,
 * filterable vertical course list. The list comes from AllVideoListViewModel, whose LiveData
 * streams (paged list, refresh state, load-more state, filter options and selections) are observed
 * with the view lifecycle and drive the adapters, skeleton, status layout and pull-to-refresh. The
 * recommendation row is loaded separately through an Rx request whose dispose handle is kept, so
 * each reload cancels the previous one and view teardown cancels the last. Changing a category or
 * difficulty selection refreshes the list and scrolls it back to the top.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountModule
import analytics.SensorsTracker
import app.util3.setDebouncedClickListener
import com.google.android.material.appbar.AppBarLayout
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.adapter.RecommendVideoCourseAdapter
import com.liulishuo.lingochamp.videocourse.adapter.VideoCourseListAdapter
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.DiscoverMoreType
import com.liulishuo.lingochamp.videocourse.utils.ExposureScrollListener
import com.liulishuo.lingochamp.videocourse.viewmodel.AllVideoListViewModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.paging.PagingStatus
import com.liulishuo.ui.widget.SkeletonScreen
import kotlinx.android.synthetic.main.fragment_video_list.*
import plugin.PluginRegistry
import com.liulishuo.ui.adapter.RetryCallback

import app.build.RxSchedulers
import ums.UmsParam

class AllVideosFragment : BaseFragmentNoLeak() {

    /**
     * Created lazily by showSkeleton and dropped in onDestroyView, so a recreated view builds a
     * fresh one against its own container.
     */
    private var skeletonLoader: SkeletonScreen? = null
    /**
     * Set once from the arguments; chooses the page-track names and the source tag sent with
     * course launches.
     */
    private var fromStudyPlan = false
    /**
     * Kept so the load-more observer and the filter observers can reach the list adapter outside
     * onViewCreated.
     */
    private var videoListAdapter: VideoCourseListAdapter? = null
    private var recommendAdapter: RecommendVideoCourseAdapter? = null
    /**
     * Cancels the in-flight recommendation request; replaced on each load and called before the
     * next load and in onDestroyView.
     */
    private var recommendDispose: (() -> Unit)? = null

    companion object {
        fun newInstance(arguments: Bundle?): AllVideosFragment {
            // Arguments are passed through as given; a null bundle makes fromStudyPlan default to
            // false.
            return AllVideosFragment().also { it.arguments = arguments }
        }
    }

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        // A missing bundle or a missing key both give false, so only an explicit true selects the
        // study-plan tracking.
        fromStudyPlan = arguments?.getBoolean("EXTRA_IS_FROM_STUDY_PLAN", false) ?: false
        if (fromStudyPlan) {
            setPageTrack("learn", "all_lingovideo")
        } else {
            setPageTrack("home", "lingovideo_all")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_list

    /**
     * Disposes the pending recommendation request so its callback cannot touch views that no
     * longer exist, then releases the skeleton tied to the old view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recommendDispose?.invoke()
        recommendDispose = null
        skeletonLoader = null
    }

    /**
     * Reloads the recommendations each time the page comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadRecommendCourses()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // (clearFindViewByIdCache(): the synthetic accessors here look views up on each use and
        // keep no cache, so there is nothing to clear.)
        initNavigationByResId(R.string.explore_dubbing_title, rightClickListener = View.OnClickListener {
            // Analytics event for the study-history icon in the navigation bar, sent before
            // opening the learning record.
            SensorsTracker.track2(
                "LessonStudyHistoryClick", mapOf(
                    "lesson_type" to "dubbing",
                    "requirement_id" to 115,
                    "track_sign" to "aEnglishCourse.b127.click.LessonStudyHistoryClick"
                )
            )
            PluginRegistry.getMine().openLearningRecord(requireContext(), "video_course")
        }, rightIconRes = R.drawable.video_study_record_icon)

        // Passed to every course launch and to the list adapter so opened courses know which
        // library entry point they came from.
        val fromSource = if (fromStudyPlan) "learn_video_library" else "library"

        loadRecommendCourses()
        //recommend course list
        val recommendAdapter = RecommendVideoCourseAdapter(getHostActivity())
.apply {
            // A link without a value launches with an empty course id and reports an empty
            // course_id; the analytics level_id is the level mapped through mapDifficultyToId.
            itemClickListener = { model ->
                VideoCourseMainActivity.launch(
                    this@AllVideosFragment.context,
                    model.link.linkValue ?: "",
                    fromSource,
                    model.topicName,
                    model.levelId
                )
                VideoCourseLogger.d("VideoCourse", "link: ${model.link.uri}  ${model.link.linkValue}")
                doUmsAction("click_course", UmsParam("course_id", model.link.linkValue ?: ""))
                SensorsTracker.track2(
                    "LessonCoverClick", mapOf(
                        "topic_name" to model.topicName.lowercase(),
                        "level_id" to mapDifficultyToId(model.levelId),
                        "lesson_id" to model.link.linkValue,
                        "lesson_type" to "dubbing",
                        "requirement_id" to 115,
                        "track_sign" to "aEnglishCourse.b127.click.LessonCoverClick"
                    )
                )
            }
        }.also { this.recommendAdapter = it }
        // Recommendations scroll sideways, independent of the vertical course list below.
        recommend_rv.apply {
            layoutManager = LinearLayoutManager(this@AllVideosFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recommendAdapter
        }

        //course list
        val model = ViewModelProviders.of(this).get(AllVideoListViewModel::class.java)

        // Lets the adapter's load-more footer retry a failed page through the view model.
        val adapter = VideoCourseListAdapter(object : RetryCallback {
            override fun retry() = model.retry()
        }, fromSource).apply {
            setOnItemClick { data ->
                VideoCourseMainActivity.launch(
                    this@AllVideosFragment.context,
                    data.id,
                    fromSource,
                    data.category.topicName.lowercase(),
                    data.level.id
                )
                doUmsAction("click_course", UmsParam("course_id", data.id))
            }
        }
        // Also kept in the field read by the load-more and filter observers.
        this.videoListAdapter = adapter

        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@AllVideosFragment.context)
            this.adapter = adapter
            // One listener is registered both for scrolling and for view recycling, so it sees
            // items as they appear and as they are recycled.
            val scrollListener = ExposureScrollListener()
            addOnScrollListener(scrollListener)
            setRecyclerListener(scrollListener)
            addItemDecoration(videoItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // With no children the list counts as at the top; otherwise a first child
                    // whose top is, say, -12 px means the list has scrolled and pull-to-refresh is
                    // turned off.
                    val topViewTop = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                    refresh_layout.isEnabled = (topViewTop >= 0)
                }
            })

            model.pagedList.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                adapter.submitList(it)
                // After a new page is submitted, a zero-distance scroll is replayed 500 ms later
                // so the exposure listener reports the items now on screen without the user
                // scrolling; skipped if the fragment is no longer resumed.
                postDelayed({
                    if (isResumed) scrollListener.onScrolled(recycler_view, 0, 0)
                }, 500)
            })
        }
        // Each state first restores the list and hides the empty text, so only SUCCESS_EMPTY
        // leaves the empty message showing.
        model.refreshState.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            tv_empty.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
            when (it.status) {
                PagingStatus.LOADING -> {
                    status_layout.setLoadingVisible(false)
                }
                PagingStatus.SUCCESS -> {
                    // The skeleton is hidden here and in SUCCESS_EMPTY, once the first load has
                    // produced a result.
                    skeletonLoader?.hide()
                    status_layout.setFullStateVisible(false)
                }
                PagingStatus.SUCCESS_EMPTY -> {
                    skeletonLoader?.hide()
                    recycler_view.visibility = View.INVISIBLE
                    tv_empty.visibility = View.VISIBLE
                }
                PagingStatus.FAILED -> {
                    status_layout.showThrowable(it.e)
                }
                else -> {
                }
            }
            // The refresh spinner follows the LOADING state alone, so any other status stops it.
            refresh_layout.isRefreshing = (it.status == PagingStatus.LOADING)
        })
        model.loadMoreState.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // When the view model reports the user's course list as empty, the footer is forced to
            // a success state whatever the load-more state says.
            if (model.userCourseEmpty?.value == true) {
                videoListAdapter?.setLoadState(PagingLoadState.success())
            } else {
                videoListAdapter?.setLoadState(it)
            }
        })


        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); this
        // writes the same flag as the list scroll listener.
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            refresh_layout.isEnabled = (verticalOffset == 0)
        })
        // Pulling down reloads both the paged list and the recommendation row.
        refresh_layout.setOnRefreshListener {
            model.refresh()
            loadRecommendCourses()
        }
        status_layout.apply {
            // The status layout's retry does the same double reload as pull-to-refresh.
            retryCallback = {
                model.refresh()
                loadRecommendCourses()
            }
        }

        // An adapter with no items on view creation shows the skeleton until the first refresh
        // result arrives.
        if (videoListAdapter?.itemCount == 0) {
            showSkeleton()
        }

        initCategoryFilter(view, model)
        initDifficultFilter(view, model)

        SensorsTracker.track2(
            "LessonListShow", mapOf(
                "lesson_type" to "dubbing",
                "requirement_id" to 115,
                "track_sign" to "aEnglishCourse.b127.pageview.LessonListShow"
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun loadRecommendCourses() {
        // Cancels any earlier request first so only the latest response updates the row.
        recommendDispose?.invoke()
        val disposable = VideoCourseApi.IMPL.getDiscoverMore()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .map {
                // Keeps only LINGO_VIDEO entries and drops those with no lingoVideo payload; a
                // null list stays null.
                it.list?.filter {
                    it.type == DiscoverMoreType.LINGO_VIDEO
                }?.mapNotNull {
                    it.lingoVideo
                }.also {
                    VideoCourseLogger.i("AllVideosFragment", it.toString())

                }
            }
            .subscribe { it, error ->
                if (error != null) {
                    // On failure the row is left as it was; only a log line records the error.
                    VideoCourseLogger.e("AllVideosFragment", "load recommend course failed $error")
                } else if (it.isNullOrEmpty()) {
                    VideoCourseLogger.d("VideoCourse", "recommendCourse is empty")
                    // An empty or null result hides the recommendation header.
                    tv_recommend.visibility = View.GONE
                } else {
                    tv_recommend.visibility = View.VISIBLE
                    // Replaces the previous items rather than appending, so repeated loads do not
                    // duplicate courses.
                    recommendAdapter?.apply {
                        clear()
                        addItems(it)
                        notifyDataSetChanged()
                    }
                }

            }
        // Stores disposal as a lambda so onDestroyView and the next load can cancel this request.
        recommendDispose = { disposable.dispose() }
    }

    private fun showSkeleton() {
        // Builds the skeleton only once per view and reuses it on later calls.
        if (skeletonLoader == null) {
            skeletonLoader = SkeletonScreen.Builder().setContainer(fl_skeleton_root)
                .setImageRes(R.drawable.skeleton_video_foru)
                .build()
        }
        skeletonLoader?.show()
    }

    private fun initDifficultFilter(view: View, model: AllVideoListViewModel) {
        // The filter chip is hidden while no difficulty levels are available.
        model.difficultLevels.observe(viewLifecycleOwner) {
            tv_difficult_filter.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.map { item ->
                val savedId = AccountModule.instance.getString("discover.string.all_video_course_filter_difficult_key")
                // Restores the stored difficulty: posting it as the selection triggers the
                // selectedLevels observer, which refreshes the list.
                if (item.id == savedId) {
                    model.selectedLevels.postValue(listOf(item))
                    // The adapter receives the mapped level, for example "intermediate" becomes
                    // "3"; an empty stored id becomes "all".
                    videoListAdapter?.setSubCategory(savedId.takeIf { !it.isEmpty() }?.let { mapDifficultyToId(it) } ?: "all")
                }
            }

        }

        // Every new selection, restored or picked, reloads from the first page, shows the first
        // selected level's label and scrolls back to the top.
        model.selectedLevels.observe(viewLifecycleOwner) {
            model.refresh()
            tv_difficult_filter.text = it.firstOrNull()?.localizedId
            recycler_view.smoothScrollToPosition(0)
        }

        // The click action is built from the view model, with the fragment's root view as the
        // container for the bottom sheet.
        tv_difficult_filter.setDebouncedClickListener(action = difficultFilterClick(model, fragment = this, bottomSheetContainer = view))
    }

    private fun initCategoryFilter(view: View, model: AllVideoListViewModel) {
        model.categories.observe(viewLifecycleOwner) {
            // The category chip is hidden while no categories are available.
            tv_category_filter.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.map { item ->
                val savedId = AccountModule.instance.getString("discover.string.all_video_course_filter_category_title")
                // Restores the stored category the same way; posting it triggers the
                // selectedCategories observer and a refresh.
                if (item.id == savedId) {
                    model.selectedCategories.postValue(listOf(item))
                    // An empty stored id leaves the adapter's category as "all".
                    videoListAdapter?.category = savedId.takeIf { !it.isEmpty() } ?: "all"
                }
            }
        }

        // Same reaction as a difficulty change: refresh, update the chip text, scroll to the top.
        model.selectedCategories.observe(viewLifecycleOwner) {
            model.refresh()
            tv_category_filter.text = it.firstOrNull()?.localizedId
            recycler_view.smoothScrollToPosition(0)
        }

        tv_category_filter.setDebouncedClickListener(action = categoryFilterClick(model, fragment = this, bottomSheetContainer = view))

    }

    /**
     * Turns a difficulty name into the numeric id used by analytics and the adapter; any unlisted
     * name, including an empty one, gives "all".
     */
    private fun mapDifficultyToId(it: String) = when (it) {
        "beginner" -> "1"
        "elementary" -> "2"
        "intermediate" -> "3"
        "advanced" -> "4"
        else -> "all"
    }
}
