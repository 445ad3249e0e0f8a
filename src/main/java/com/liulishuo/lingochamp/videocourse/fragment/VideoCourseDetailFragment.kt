/*
 * Shows the detail page for one video course. It reads the course id and tracking fields from its
 * arguments, then fetches the course detail, the album and the hot works. Depending on the
 * course's source kind, state and iframe flag, it either shows a disabled view, downloads
 * resources first, or sets up the player directly. From there, control runs requestData, then
 * downloadRes or a direct call, then onCourseDataReady, then the player view's readyCallback,
 * which stores player and uiController for later lifecycle, seek and resume calls. The lateinit
 * course is shared by most methods and is set only by a successful detail request, so onResume and
 * the CourseId handler check isInitialized first. The dubbing button leads through
 * goProcessOrDownload to startProcessPage.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.VideoCourseAppbarBehavior
import com.liulishuo.center.download.DOWNLOAD_FROM
import com.liulishuo.center.download.DownloadModel
import com.liulishuo.center.download.DownloadProcessUtil
import com.liulishuo.center.download.DownloadProgressFragment
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.ForuActionModel
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.center.utils.prefKey
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.adapter.VideoWorkAvatarAdapter
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import com.liulishuo.lingochamp.videocourse.widget.DetailSentenceView
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseMoreActionDialog
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseSuggestView
import com.liulishuo.lingochamp.videocourse.widget.VideoWorkAlbumView
import com.liulishuo.lingochamp.videocourse.widget.youtube.VCDetailPlayerViewCompat
import com.liulishuo.lingochamp.videocourse.widget.youtube.VCDetailPlayerViewCompat.Type
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCourseDetailUiController
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import com.liulishuo.lingochamp.videocourse.widget.youtube.SeekbarListener
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.adapter.BaseRecyclerAdapter
import com.liulishuo.lingochamp.videocourse.activity.VideoCoursePublishActivity
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.showIfActivityValid
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.ui.widget.ShadowLayout
import com.liulishuo.ui.widget.ShadowTextView
import com.liulishuo.ui.widget.SkeletonScreen
import com.liulishuo.video_course.HotVideoWorkResponseModel
import com.liulishuo.video_course.content.State
import com.liulishuo.video_course.content.VideoCourse
import ums.UmsParam
import analytics.SensorsTracker
import app.account.AccountModule
import app.prefs.AdminConfig
import app.build.AppContextHolder
import app.util3.DateUtils
import app.util3.NetworkChecker
import app.util3.dpToPxInt
import app.util3.setDebouncedClickListener
import filter.VideoCourseMapper
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import course.model.CourseDeletedEvent
import course.model.CourseId
import course.model.VideoWorkId
import glide.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plugin.PluginRegistry
import popup.NonModalPopup
import app.build.RxSchedulers

/**
 * Player, flags and the course live in fields, so callbacks that arrive after async work or
 * lifecycle changes read the latest values rather than captured ones.
 */
@Suppress("MagicNumber", "UnsafeCallOnNullableType", "LateinitUsage", "LongMethod", "TooManyFunctions")
class VideoCourseDetailFragment : BaseFragment() {

    /**
     * Holds the factory, the source-name helper, argument and tracking keys, and the random
     * promotion texts and avatars used by the club view.
     */
    companion object {

        /**
         * Only YOUTUBE maps to a localized name; every other kind returns the literal "Unknown".
         * The result fills the player's source text.
         */
        fun getSourceKindName(sourceKind: VideoCourse.VideoSourceKind): String {
            return when (sourceKind) {
                VideoCourse.VideoSourceKind.YOUTUBE -> AppContextHolder.getString(R.string.youtube)
                else -> "Unknown"
            }
        }

        /**
         * Packs the four values under the KEY_* names that onInitArguments reads back.
         * openOtherCourse also uses it to swap in another course with "album_suggest" as the
         * source.
         */
        fun newInstance(
            videoId: String,
            fromSource: String?,
            category4: String?,
            level: String?
        ): VideoCourseDetailFragment {
            val args = Bundle().apply {
                putString(KEY_VIDEO_ID, videoId)
                putString(KEY_FROM_SOURCE, fromSource)
                putString(KEY_CATEGORY, category4)
                putString(KEY_LEVEL, level)
            }
            return VideoCourseDetailFragment().apply {
                arguments = args
            }
        }

        /**
         * Passed as the third argument to VideoCourseProcessActivity.launchWithModel in
         * startProcessPage.
         */
        private const val NEED_RESUME_PLAY = 1
        /**
         * Used as an offset from the end of the shuffled avatar list: with 15 avatars, index 15 -
         * 2 = 13 picks the second-to-last one. This keeps the three shown avatars (first, index
         * 13, last) distinct.
         */
        private const val COUNT_RANDOM_AVATARS = 2

        // SP
        private const val SPKEY_BOOLEAN_WORD_GUIDE = "guide.bool.showed_vc_word_guide"

        // Arguments
        private const val KEY_VIDEO_ID = "video_id"
        /**
         * Also used as the parameter name for the page track in onInitArguments.
         */
        private const val KEY_FROM_SOURCE = "from_source"
        private const val KEY_CATEGORY = "category"
        private const val KEY_LEVEL = "level"

        // UMS
        private const val KEY_LESSON_ID = "lesson_id"
        /**
         * These four keys name the SensorsTracker properties sent in onResume and when the dubbing
         * button is clicked.
         */
        private const val KEY_TOPIC_NAME = "topic_name"
        private const val KEY_LESSON_TYPE = "lesson_type"
        private const val KEY_LEVEL_ID = "level_id"

        // Promote
        private var promoteTexts = listOf(
            R.string.lingoclub_promote_dubbing1,
            R.string.lingoclub_promote_dubbing2,
            R.string.lingoclub_promote_dubbing3,
            R.string.lingoclub_promote_dubbing4
        )

        // Promote Avatar
        private var avatarResIds = listOf(
            R.drawable.ic_round_avatar_1,
            R.drawable.ic_round_avatar_2,
            R.drawable.ic_round_avatar_3,
            R.drawable.ic_round_avatar_4,
            R.drawable.ic_round_avatar_5,
            R.drawable.ic_round_avatar_6,
            R.drawable.ic_round_avatar_7,
            R.drawable.ic_round_avatar_8,
            R.drawable.ic_round_avatar_9,
            R.drawable.ic_round_avatar_10,
            R.drawable.ic_round_avatar_11,
            R.drawable.ic_round_avatar_12,
            R.drawable.ic_round_avatar_13,
            R.drawable.ic_round_avatar_14,
            R.drawable.ic_round_avatar_15

        )
    }

    /**
     * Falls back to an empty string when the argument is missing, so it is set before any request
     * uses it.
     */
    private lateinit var videoId: String

    /**
     * Stays null when no source was passed; it is sent as-is in the page track.
     */
    private var fromSource: String? = null

    /**
     * Null arguments become "", so the lowercase() calls in tracking never see null.
     */
    private var category4: String = ""

    /**
     * Converted with CourseFormatter.toLevelCode for tracking, and passed on unchanged to child
     * pages.
     */
    private var level = ""

    /**
     * Assigned only when the detail request succeeds. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why onResume and the CourseId handler check
     * isInitialized.
     */
    private lateinit var course: VideoCourseModel

    /**
     * Null until the player view's readyCallback in onCourseDataReady stores it, so every use goes
     * through a safe call.
     */
    internal var player: VideoCoursePlayer? = null
    /**
     * Stored in the same readyCallback as player. seekToSnippetStart uses it to move the UI to the
     * snippet start.
     */
    internal var uiController: VideoCourseDetailUiController? = null
    private var videoStarted = false
    private var lastPosition = 0
    /**
     * Read in onResume: while it is false, returning to the page re-cues or reloads the video.
     */
    private var resumeHandled = false

    /**
     * Set by showSkeleton. It is hidden when a detail response succeeds and again when the view is
     * destroyed.
     */
    private var skeletonScreen: SkeletonScreen? = null

    internal var autoPlayEnabled = true

    /**
     * Reset in onInitArguments and again when a manual download finishes, just before the player
     * is set up.
     */
    var startTime = SystemClock.elapsedRealtime()

    /**
     * Registered for CONNECTIVITY_ACTION in onLazyInit. Each connectivity broadcast runs
     * checkWifiOnPlay.
     */
    private var networkReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: android.content.Intent) = checkWifiOnPlay()
    }

    /**
     * Disposed in onDestroyView together with the other view-scoped cleanup.
     */
    private var disposable: Disposable? = null

    internal var playerReady = false
    /**
     * Set in the ready callback to whether a network connection existed when the player became
     * ready.
     */
    private var sentenceShown = false

    /**
     * Stays true until onCourseDataReady runs. onResume skips re-cueing while it is true, so the
     * first resume does not race the initial cue.
     */
    private var firstLoad = true
    /**
     * When true, onResume resumes playback after onPause paused it.
     */
    private var resumeOnStart = false

    override fun getLayoutId() = R.layout.fragment_video_course_detail

    /**
     * applyDarkStatusBar passes this same color to the host activity.
     */
    override fun getStatusBarColor() = Color.BLACK

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        // Timing restarts whenever arguments are read, including for a fragment created by
        // openOtherCourse.
        startTime = SystemClock.elapsedRealtime()

        // Read argument
        videoId = arguments?.getString(KEY_VIDEO_ID, "") ?: ""
        fromSource = arguments?.getString(KEY_FROM_SOURCE)
        category4 = arguments?.getString(KEY_CATEGORY) ?: ""
        level = arguments?.getString(KEY_LEVEL) ?: ""

        // The page is tracked with the course id and the raw from_source value, which may be null.
        setPageTrack(
            "lingovideo", "video_detail",
            UmsParam("course_id", videoId),
            UmsParam(KEY_FROM_SOURCE, fromSource)
        )

        // Registered here and unregistered in onDestroy, so the handlers also run while the view
        // is destroyed. The VideoWorkId handler returns while the view is destroyed; the CourseId
        // handler is guarded by the course.isInitialized check.
        EventBus.getDefault().register(this)
    }

    /**
     * The order matters: views must exist before binding, and the detail and suggest requests
     * start before the skeleton overlay is shown on top of the page.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        // Registered on the activity and unregistered in onDestroyView. That unregister is wrapped
        // in try because Android throws if the receiver was never registered, for example when
        // activity was null here.
        activity?.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))


        // Links the app bar's scrolling to the suggest list's RecyclerView.
        VideoCourseAppbarBehavior.bind(
            requireView().findViewById<AppBarLayout>(R.id.appbar_layout),
            requireView().findViewById<VideoCourseSuggestView>(R.id.vcsv_suggest).recyclerView
        )

        // This close button sits inside the player view and exists before the player is ready.
        // initNavigatorView wires the controller's own close button the same way.
        requireView().findViewById<VCDetailPlayerViewCompat>(R.id.yvv_player)
            .findViewById<View>(R.id.iv_detail_close).setDebouncedClickListener {
                doUmsAction("click_quit")
                mContext.onBackPressed()
            }

        // Besides the detail request, this also configures the album view and starts the hot-work
        // request.
        requestData() // 获取视频课程详情
        initForU() // 初始化推荐列表

        showSkeleton()
    }

    /**
     * Paired with the register call in onInitArguments, so events keep arriving until the fragment
     * itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Undoes the view-scoped setup before the view goes away: the receiver, the shared download
     * helper, the stored disposable and the skeleton.
     */
    override fun onDestroyView() {
        try {
            activity?.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            VideoCourseLogger.warn("VCDetailFragment", "unregister ${e.message}")
        }

        // Resets the shared DownloadProcessUtil that downloadRes may have started through start2
        // with this fragment.
        DownloadProcessUtil.reset()
        disposable?.dispose()
        skeletonScreen?.hide()
        super.onDestroyView()
    }

    /**
     * A VideoWorkId event triggers a full reload of the detail, album and hot works, but only
     * while the view exists, since requestData calls requireView.
     */
    @Suppress("UnusedPrivateMember")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(courseCompleted: VideoWorkId) {
        // refresh
        if (isViewDestroyed()) return
        requestData()
    }

    /**
     * Playback is not resumed automatically in onResume unless resumeOnStart is set.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * Re-applies the course's state on return, then optionally resumes playback and tracks a
     * preview show on every resume.
     */
    override fun onResume() {
        super.onResume()

        // Resume can come before the detail response, so course may not be assigned yet.
        if (this::course.isInitialized) {
            if (course.sourceKind == VideoCourse.VideoSourceKind.YOUTUBE) {
                if (course.state == State.ONLINE_STATE) {
                    // firstLoad is cleared only in onCourseDataReady, so the video is re-cued when
                    // returning to the page, never on the first resume. With a connection it is
                    // cued, otherwise loaded, from the snippet start, or the local file from 0.
                    if (!firstLoad && !resumeHandled) {
                        // An iframe course plays the YouTube id; otherwise the local path that
                        // downloadRes filled is used.
                        val source = if (course.forceUsingYtbIframe) course.youtubeVideoSource.youtubeVideoId
                        else VideoPathHelper.videoPath(course.id, course.resource.videoUrl)
                        // For example, an iframe course with a snippet starting at 12000 ms
                        // resumes at 12000; a local file restarts at 0.
                        val start = if (course.forceUsingYtbIframe) course.youtubeVideoSource.snippetStartAtMs.toInt() else 0
                        if (NetworkChecker.isNetworkConnected()) {
                            player?.cueVideo(source, start)
                        } else {
                            player?.loadVideo(source, start)
                        }
                    }
                    // Local dubbing records may have changed on the process page, so the button
                    // label is recomputed.
                    bindContinueButtons()
                } else {
                    // A non-online course is shown as discarded, matching requestData.
                    showDisableView(R.string.vc_discard_state_content)
                }
            }
        }

        // Runs even when course is not initialized; player is still null then, so the call does
        // nothing.
        if (resumeOnStart) {
            player?.play()
        }

        // category4 is lowercased, so "Travel" is sent as "travel", and level goes through
        // toLevelCode.
        val properties = arrayOf(
            KEY_TOPIC_NAME to category4.lowercase(),
            KEY_LEVEL_ID to CourseFormatter.toLevelCode(level),
            KEY_LESSON_ID to videoId,
            KEY_LESSON_TYPE to "dubbing"
        )
        // Fired on every resume, not only the first.
        SensorsTracker.track2(
            "LessonPreviewShow",
            mapOf(*properties)
        )
    }

    /**
     * Marks the current course as having a video work when the ids match. This does not rebind the
     * button right away; the next bindContinueButtons (in onResume) and the next
     * checkLocalDubbingState read the flag.
     */
    @Suppress("UnusedPrivateMember")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(courseCompleted: CourseId) {
        if (this::course.isInitialized) {
            if (courseCompleted.courseId == course.id) {
                course.videoWorkExists = true
            }
        }
    }

    /**
     * Entered once resources are ready: directly for iframe courses, or after downloadRes finishes
     * for the rest. It binds views, reports the state and configures the player view, whose
     * readyCallback finishes the setup later.
     */
    private fun onCourseDataReady(course: VideoCourseModel) {
        // Posted to the view's queue, so it runs after the current main-thread work.
        view?.post { applyDarkStatusBar() }
        bindDetailSentenceView()
        bindContinueButtons()
        // From here on, onResume re-cues the video on return.
        firstLoad = false

        // Reports the course state once per data load.
        checkLocalDubbingState(course)

        // Iframe courses use the YouTube player; all others use the in-app player on the
        // downloaded file.
        val playerType = if (course.forceUsingYtbIframe) Type.YOUTUBE else Type.LINGO_VIDEO_PLAYER
        requireView().findViewById<VCDetailPlayerViewCompat>(R.id.yvv_player).apply {
            // Runs when the player view supplies its player and controller. The video is cued
            // (online) or loaded (offline), then the player and controller are stored and
            // configured.
            readyCallback = { player, uiController ->
                initNavigatorView(uiController)
                bindFloatSentenceView(uiController)
                this@VideoCourseDetailFragment.uiController = uiController
                if (playerType == Type.LINGO_VIDEO_PLAYER) {
                    // With a connection the local file is cued, otherwise loaded, always from 0.
                    // onResume repeats this same choice.
                    if (NetworkChecker.isNetworkConnected()) {
                        player.cueVideo(
                            VideoPathHelper.videoPath(
                                course.id,
                                course.resource.videoUrl
                            ), 0
                        )
                    } else {
                        player.loadVideo(
                            VideoPathHelper.videoPath(
                                course.id,
                                course.resource.videoUrl
                            ), 0
                        )
                    }
                } else {
                    // The YouTube id starts at the snippet start in both cases.
                    if (NetworkChecker.isNetworkConnected()) {
                        player.cueVideo(
                            course.youtubeVideoSource.youtubeVideoId,
                            course.youtubeVideoSource.snippetStartAtMs.toInt()
                        )
                    } else {
                        player.loadVideo(
                            course.youtubeVideoSource.youtubeVideoId,
                            course.youtubeVideoSource.snippetStartAtMs.toInt()
                        )
                    }
                }
                VideoCourseApi.IMPL.playVideo(videoId).subscribe({}, {
                    VideoCourseLogger.error("VCDetailFragment", it, "Play video request failed")
                })
                videoStarted = true
                sentenceShown = NetworkChecker.isNetworkConnected()
                player.removeStateListener(object : VideoCoursePlayer.PlayStateListener {
                    override fun onPlayStateChanged(videoCoursePlayer: VideoCoursePlayer, playState: VideoCoursePlayer.PlayState) {}
                })

                this@VideoCourseDetailFragment.player = player
                if (playerType == Type.LINGO_VIDEO_PLAYER) {
                    // The offset makes controller times relative to what is playing: 0 for a local
                    // file, the snippet start for YouTube.
                    uiController.setVideoOffset(0)
                } else {
                    uiController.setVideoOffset(course.youtubeVideoSource.snippetStartAtMs.toInt())
                }
                uiController.setTouchBlocked(true)
                uiController.seekbarListener = object : SeekbarListener {
                    override fun onSeek2Start() {
                        seekToSnippetStart()
                    }
                }
                uiController.setDuration((course.youtubeVideoSource.snippetEndAtMs - course.youtubeVideoSource.snippetStartAtMs)
                    .toInt())
                uiController.setSourceText(getString(R.string.vc_report_source, getSourceKindName(course.sourceKind)))
                uiController.onReplay = ReplayAction(this@VideoCourseDetailFragment)
                requireView().findViewById<VCDetailPlayerViewCompat>(R.id.yvv_player).setLifecycle(
                    this@VideoCourseDetailFragment.lifecycle)

                player.addOnReadyCallback(OnReadyAction(this@VideoCourseDetailFragment, course))
                player.addEventListener(requireView().findViewById<DetailSentenceView>(R.id.dsv_sentence))
                player.addEventListener(uiController.sentenceView)
            }
            // Set after readyCallback is assigned, so the callback is in place before the view
            // gets course and type.
            courseInfo = course
            this.type = playerType
        }
    }

    /**
     * Uses the same color that getStatusBarColor reports.
     */
    private fun applyDarkStatusBar() {
        getHostActivity().setDarkStatusBar(getStatusBarColor())
    }

    /**
     * The ranking section appears only with at least 3 works; a null model or fewer works leaves
     * it hidden.
     */
    private fun showVideoWorkRanking(model: HotVideoWorkResponseModel?) {
        if (model == null || model.videoWorkInfo.size < 3) {
            // no data
            return
        }
        val videoWorkInfo = model.videoWorkInfo
        requireView().findViewById<View>(R.id.v_divider_video_work_ranking).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_video_work_ranking).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_video_work_ranking).visibility = View.VISIBLE
        // Only two-C accounts also get the club promotion block.
        if (UserHelper.isTwoCAccount) initVideoClubView()
        // The works are laid out horizontally; tapping one opens that work's page, passing along
        // category and level.
        requireView().findViewById<RecyclerView>(R.id.rv_video_work_ranking).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val adapter = VideoWorkAvatarAdapter(mContext)
            adapter.addItems(videoWorkInfo)
            // A hot work opens its work page.
            adapter.setClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    adapter.getItem(position)?.let {
                        VideoCoursePublishActivity.launchWithWork(mContext, it, "video_detail", null, null, category4, level)
                    }
                }
            })

            this.adapter = adapter
            addItemDecoration(VideoWorkItemDecoration())
        }
    }

    /**
     * May be called after async work, so it returns if the view is gone. course must be assigned,
     * since its cover is loaded.
     */
    private fun showDisableView(@StringRes contentText: Int) {
        if (isViewDestroyed()) {
            // after destroy
            return
        }
        requireView().findViewById<CustomFontTextView>(R.id.cftv_detail_disable_view).apply {
            setText(contentText)
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_detail_error).apply {
            visibility = View.VISIBLE
            ImageLoader.load(this, course.coverUrl)
        }
        requireView().findViewById<ConstraintLayout>(R.id.fl_detail_disable_container).visibility = View.VISIBLE

        // Disables the dubbing button and its shadow; bindDubbingButton turns both back on.
        requireView().findViewById<ShadowTextView>(R.id.tv_dubbing).apply {
            isEnabled = false
            setShadowEnable(false)
        }
    }

    /**
     * Reads the local upload record on the io scheduler and reports a state: "2" if a video work
     * exists, else "1" if a local record exists, else "0". Errors send nothing.
     */
    @SuppressLint("CheckResult")
    private fun checkLocalDubbingState(course: VideoCourseModel) {
        Single.create<Boolean> { emitter ->
            val record = VideoCourseDB.getDatabase().uploadDao.query(course.id)
            emitter.onSuccess(record != null)
        }.subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe { result, error ->
                if (error == null) {
                    doUmsAction(
                        "state",
                        UmsParam(
                            "course_state",
                            if (course.videoWorkExists) {
                                "2"
                            } else if (result) {
                                "1"
                            } else {
                                "0"
                            }
                        )
                    )
                }
            }
    }

    /**
     * Fetches the detail and routes the course by source kind and state. In parallel it sets up
     * the album and requests hot works. It can run again on retry and on VideoWorkId events.
     */
    private fun requestData() {
        VideoCourseApi.IMPL
            .getVideoCourseDetail(videoId)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .map { videoCoursesResponse ->
                var course: VideoCourseModel = VideoCourseModel()
                // A response without video_course maps to a default VideoCourseModel, which then
                // goes through the same routing below.
                if (videoCoursesResponse.video_course != null) {
                    course = VideoCourseMapper.toCourseModel(videoCoursesResponse.video_course)
                }
                course
            }
            .subscribe { model, error ->
                if (error == null) {
                    // This is the only place course is assigned.
                    course = model
                    VideoCourseLogger.info("VCDetailFragment", "Get video detail $course")
                    // YouTube and online, not iframe: load the cover and download first. YouTube
                    // and online, iframe: set up at once. YouTube not online: discarded view. Any
                    // other kind: not accessible.
                    if (course.sourceKind == VideoCourse.VideoSourceKind.YOUTUBE) {
                        if (course.state == State.ONLINE_STATE) {
                            if (!course.forceUsingYtbIframe) {
                                requireView().findViewById<AppCompatImageView>(R.id.iv_cover_view).apply {
                                    ImageLoader.load(this, model.coverUrl)
                                }
                                downloadRes()
                            } else {
                                onCourseDataReady(course)
                            }
                        } else {
                            showDisableView(R.string.vc_discard_state_content)
                        }
                    } else {
                        showDisableView(R.string.vc_detail_resource_not_access)
                    }
                    // The skeleton is hidden on every successful branch. On error it stays, and
                    // the error layout is shown instead.
                    skeletonScreen?.hide()
                } else {
                    // Safe calls here because the view may be gone. The retry button re-runs the
                    // whole request, including album setup and hot works.
                    view?.findViewById<View>(R.id.layout_empty_error)?.apply {
                        findViewById<TextView>(R.id.tv_content)?.text =
                            RetrofitErrorHelper.toNetworkErrorModel(error).error
                        findViewById<TextView>(R.id.tv_retry)?.run {
                            setDebouncedClickListener {
                                requestData()
                            }
                        }
                        visibility = View.VISIBLE
                    }
                    VideoCourseLogger.error(
                        "VCDetailFragment", error,
                        "Get video detail failed, course id is $videoId"
                    )
                }
            }
            .addToFragment(this)
        // Configured right away, without waiting for the detail response. Tapping an album item
        // swaps this fragment for that course.
        requireView().findViewById<VideoWorkAlbumView>(R.id.vwav_album).apply {
            videoCourseId = videoId
            lifecycle = this@VideoCourseDetailFragment.lifecycle
            onItemClick = { openOtherCourse(it) }
        }

        // Runs alongside the detail request; its result affects only the ranking section.
        requestHotVideoWork(videoId) // 发起热门视频作品请求
    }

    /**
     * Failures are only logged, so the ranking section stays hidden.
     */
    private fun requestHotVideoWork(videoId: String) {
        val disposable = VideoCourseApi.IMPL
            .hotVideoWork(videoId)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe { videoCoursesResponse, error ->
                if (error == null) {
                    showVideoWorkRanking(
                        videoCoursesResponse
                    )
                } else {
                    VideoCourseLogger.error("VCDetailFragment", error, "Request hot video work data failed ")
                }
            }
        disposable.addToFragment(this)
    }

    /**
     * Only a positive button exists: OK continues to download or process, and dismissing does
     * nothing.
     */
    private fun showReloadDialog() {
        val dialog = AlertDialog.Builder(mContext)
            .setTitle(R.string.vc_detail_reload_dialog_title)
            .setMessage(R.string.vc_detail_reload_dialog_content)
            .setPositiveButton(R.string.course_ok) { _, _ ->
                goProcessOrDownload()
            }
            .create()

        dialog.showIfActivityValid(mContext)
    }

    /**
     * The flag is written before the tip is shown, so the tip appears at most once for this
     * preference key.
     */
    private fun showWordGuideOnce() {
        val prefs = AdminConfig.prefs
        val hasGuide = prefs.getBoolean2(prefKey(SPKEY_BOOLEAN_WORD_GUIDE))
        if (hasGuide) {
            return
        }
        prefs.putAsync(prefKey(SPKEY_BOOLEAN_WORD_GUIDE), true)
        // Posted so the popup anchors to the sentence view after its pending layout.
        requireView().findViewById<DetailSentenceView>(R.id.dsv_sentence).post {
            showWordGuideTip()
        }
    }

    /**
     * Shows a centered text popup above the English sentence, raised by 20 dp.
     */
    private fun showWordGuideTip() {
        val popup = NonModalPopup(TextView(mContext).apply {
            gravity = Gravity.CENTER
            setText(R.string.word_guide)
            setTextAppearance(this@VideoCourseDetailFragment.mContext, R.style.title_regular)
            setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
            setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        popup.showCenterUp(
            requireView().findViewById<DetailSentenceView>(R.id.dsv_sentence).sentenceEn,
            yOffsetDp = 20.dpToPxInt()
        )
    }

    /**
     * Pauses and moves the UI to the snippet start, then checks the local upload record on the io
     * scheduler. A record whose version differs from the course's asks to reload; no record, a
     * matching version or an error goes straight to download or process.
     */
    private fun seekToSnippetStart() {
        player?.pause()
        uiController?.seekTo(course.youtubeVideoSource.snippetStartAtMs.toInt())
        val disposable =
            Single.create<Boolean> { emitter ->
                val dao = VideoCourseDB.getDatabase().uploadDao
                val record =
                    dao.query(course.id)
                // For example, a record stored with version 100 while the course now reports 200
                // gives true and the reload dialog.
                if (record != null && record.versionTimeStampUsec != course.versionTimestampUsec) {
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            }.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe { result, error ->
                    if (error != null) goProcessOrDownload() else {
                        if (result) showReloadDialog() else goProcessOrDownload()
                    }
                }
        disposable.addToFragment(this)
    }

    /**
     * Stores the date of the last prompt, so when the network is not available the dialog shows at
     * most once per DateUtils.currentDate value.
     */
    private fun checkWifiOnPlay() {
        val prefs = AccountModule.instance
        val prefValue = prefs.getString(
"sp.string.video_wifi_type1", "")
        val continuePlay = prefValue == DateUtils.currentDate
        // Skipped when today's date is already stored, or when the network is available.
        if (!continuePlay && !NetworkChecker.isNetworkAvailable()) {
            // new date
            prefs.put("sp.string.video_wifi_type1", DateUtils.currentDate)
            player?.pause()
            context?.let {
                AlertDialog.Builder(it).apply {
                    setCancelable(true)
                    setTitle(R.string.network_change_title)
                    // Continue resumes playback; pause only dismisses, leaving the player paused
                    // from above.
                    setPositiveButton(R.string.network_continue_play) { dialog, _ ->
                        dialog.dismiss()
                        player?.play()
                    }
                    setNegativeButton(R.string.network_pause_play) { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
        }
    }

    /**
     * Queries the upload record and the sentence records on the io scheduler. An upload record
     * selects btn2; otherwise a video work or any sentence record selects btn3; otherwise btn1. On
     * error the button is left as it was.
     */
    private fun bindContinueButtons() {
        val disposable =
            Single.create<Pair<Boolean, Boolean>> { emitter ->
                val localRecord = VideoCourseDB.getDatabase().uploadDao.query(course.id)
                val records = VideoCourseDB.getDatabase().sentenceRecordDao.queryByCourseId(course.id)
                emitter.onSuccess(Pair(localRecord != null, records.isNotEmpty()))
            }.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe { result, error ->
                    if (error == null) {
                        if (result.first) {
                            // local dubbing record exists
                            bindDubbingButton(R.string.lingovideo_detail_btn2) { goProcessOrDownload() }
                        } else {
                            // no local dubbing record
                            if (course.videoWorkExists || result.second) {
                                bindDubbingButton(R.string.lingovideo_detail_btn3) { goProcessOrDownload() }
                            } else {
                                bindDubbingButton(R.string.lingovideo_detail_btn1) { goProcessOrDownload() }
                            }
                        }
                    }
                }
        disposable.addToFragment(this)
    }

    /**
     * Re-enables the button and shadow that showDisableView turned off. Each click is tracked,
     * then guest users without an email open the email binding route instead of the callback.
     */
    private fun bindDubbingButton(
        @StringRes contentText: Int,
        callback: (() -> Unit)?
    ) {
        requireView().findViewById<ShadowTextView>(R.id.tv_dubbing).apply {
            isEnabled = true
            setShadowEnable(true)
            setText(contentText)
            setDebouncedClickListener {
                SensorsTracker.track2(
                    "StartLesson",
                    mapOf(
                        KEY_TOPIC_NAME to category4.lowercase(),
                        KEY_LEVEL_ID to CourseFormatter.toLevelCode(level),
                        KEY_LESSON_ID to videoId,
                        KEY_LESSON_TYPE to "dubbing"
                    )
                )
                if (UserHelper.user.isGuestUser && UserHelper.user.userInfoModel?.email.isNullOrEmpty()) {
                    PluginRegistry.getFlutterCenter()
                        .launchFlutterActivity(AppContextHolder.getContext(), "bind_email_dialog?active=false", true)
                } else {
                    callback?.invoke()
                }
            }
        }
    }

    // Init view
    private fun initNavigatorView(uiController: VideoCourseDetailUiController) {
        // Mirrors the close button set up in onLazyInit, for the controller's own navigation bar.
        uiController.closeButton.setDebouncedClickListener {
            doUmsAction("click_quit")
            mContext.onBackPressed()
        }
        // Localized title and level are preferred when they are not blank.
        with(uiController.titleView) {
            text = if (course.localizedTitle.isNotBlank()) course.localizedTitle else course.title
        }
        with(uiController.navigationLevelView) {
            text = if (course.localizedLevelId.isNotBlank()) course.localizedLevelId else course.levelId
        }
        // The more-action dialog gets a copy of the tracking context plus the YouTube id and
        // title.
        uiController.shareButton.setDebouncedClickListener {
            VideoCourseMoreActionDialog(
                mContext,
                cloneUmsActionContext().apply { put("youtube_video_id", course.youtubeVideoSource.youtubeVideoId) }.apply { put("course_title", course.title) },
                videoId,
                MoreSource.VC_COURSE_DETAIL,
                SocialShareSource.LINGOVIDEO_INFO
            ).showIfActivityValid(mContext)
        }
    }

    /**
     * Shown on the player controller, starting at the same offset the controller uses.
     */
    private fun bindFloatSentenceView(uiController: VideoCourseDetailUiController) =
        with(uiController.sentenceView) {
            visibility = View.VISIBLE
            offset = if (course.forceUsingYtbIframe) {
                course.youtubeVideoSource.snippetStartAtMs.toInt()
            } else {
                0
            }
            courseId = course.id
            sentenceList = course.sententces.toMutableList()
            showSentenceAt(offset)
        }

    /**
     * Uses the same offset rule as the floating view, then may show the one-time word tip.
     */
    private fun bindDetailSentenceView() =
        with(requireView().findViewById<DetailSentenceView>(R.id.dsv_sentence)) {
            offset = if (course.forceUsingYtbIframe) {
                course.youtubeVideoSource.snippetStartAtMs.toInt()
            } else {
                0
            }
            courseId = course.id
            sentenceList = course.sententces.toMutableList()
            showSentenceAt(offset)
            showWordGuideOnce()
        }

    /**
     * Covers fl_skeleton_root with a placeholder image until requestData hides it.
     */
    private fun showSkeleton() {
        val skeleton = SkeletonScreen.Builder()
            .setContainer(requireView().findViewById<FrameLayout>(R.id.fl_skeleton_root))
            .setImageRes(R.drawable.skeleton_video_course_detail)
            .build()
        skeleton.show()
        skeletonScreen = skeleton
    }

    /*
    Download
     */

    private fun buildDownloadModels(): ArrayList<DownloadModel> {
        // Three resources in order: the zip, which is unzipped using its download path, then the
        // video and the background audio, neither unzipped.
        return ArrayList<DownloadModel>().apply {
            add(
                DownloadModel(
                    course.resource.zipUrl,
                    VideoPathHelper.zipPath(course.id, course.resource.zipUrl),
                    VideoPathHelper.downloadPath(course.id, course.resource.zipUrl),
                    true
                )
            )
            add(
                DownloadModel(
                    course.resource.videoUrl,
                    VideoPathHelper.videoPath(course.id, course.resource.videoUrl),
                    needUnzip = false
                )
            )
            add(
                DownloadModel(
                    course.resource.bgAudioUrl,
                    VideoPathHelper.audioPath(course.id, course.resource.bgAudioUrl),
                    needUnzip = false
                )
            )
        }
    }

    /**
     * Set whenever a download progress fragment is pushed.
     */
    private var downloadPending = false

    /**
     * Reads the manual download setting (default true). When it is on, a progress fragment is
     * pushed; otherwise DownloadProcessUtil runs with this fragment. Both paths call
     * onCourseDataReady when done.
     */
    private fun downloadRes() {
        val urls = buildDownloadModels()
        val st = AccountModule.instance
        val manualDownload = st.getBoolean("setting.bool.manual_download", true)
        if (manualDownload) {
            // The cast requires a BaseActivity host; any other context throws ClassCastException.
            downloadPending = true
            (context as BaseActivity).addFragment(
                DownloadProgressFragment.newInstance(DOWNLOAD_FROM.LINGO_VIDEO, urls) {
                    // Popping the back stack after state is saved would throw, so completion is
                    // dropped and the player is not set up.
                    if (isStateSaved) {
                        return@newInstance
                    }
                    fragmentManager?.popBackStack()
                    startTime = SystemClock.elapsedRealtime()
                    onCourseDataReady(course)
                }, true, "DownloadProgressFragment", 0, 0, 0, 0
            )
        } else {
            DownloadProcessUtil.start2(urls, this) {
                onCourseDataReady(course)
            }
        }
    }

    /**
     * Iframe courses skip downloadRes, so their resources are downloaded here before the process
     * page when the manual setting is on. Non-iframe courses were already downloaded.
     */
    private fun goProcessOrDownload() {
        if (course.forceUsingYtbIframe && AccountModule.instance.getBoolean("setting.bool.manual_download", true)) {
            downloadPending = true
            (context as BaseActivity).addFragment(
                DownloadProgressFragment.newInstance(DOWNLOAD_FROM.LINGO_VIDEO, buildDownloadModels()) {
                    fragmentManager?.popBackStack()
                    startProcessPage()
                }, true, "DownloadProgressFragment", 0, 0, 0, 0
            )
        } else {
            startProcessPage()
        }
    }

    /*
    Suggest view
     */

    private fun initForU() {
        // The suggest view reports a visibility value that is applied to both header views.
        requireView().findViewById<VideoCourseSuggestView>(R.id.vcsv_suggest)
            .setup(
                this,
                ForuActionModel.Position.LESSON_DETAIL,
                this,
                true
            ) {
                requireView().findViewById<View>(R.id.v_suggest).visibility = it
                requireView().findViewById<TextView>(R.id.tv_suggest).visibility = it
            }
    }

    /**
     * Shows the club promotion with a random text and three distinct shuffled avatars.
     */
    private fun initVideoClubView() {
        requireView().findViewById<ShadowLayout>(R.id.cl_club_recommend_sl).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.v_video_club_bottom).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_club_recom_title).apply {
            text = getString(promoteTexts.random())
        }
        // random get three avatar
        val tempList = avatarResIds.shuffled()
        requireView().findViewById<RoundImageView>(R.id.ic_video_club_avatar_1)
            .setImageResource(tempList.first())
        requireView().findViewById<RoundImageView>(R.id.ic_video_club_avatar_2)
            .setImageResource(tempList[(tempList.size - COUNT_RANDOM_AVATARS)])
        requireView().findViewById<RoundImageView>(R.id.ic_video_club_avatar_3)
            .setImageResource(tempList.last())
        requireView().findViewById<ShadowLayout>(R.id.cl_club_recommend_sl)
            .setDebouncedClickListener(action = VideoClubClickAction)
    }

    /**
     * Reports the start of learning and, on success, posts a refresh event. Failures are ignored,
     * and the process page opens at once without waiting.
     */
    private fun startProcessPage() {
        val disposable = VideoCourseApi.IMPL.startLearn(course.id)
            .observeOn(RxSchedulers.main())
            .doOnSuccess { postRefreshEvent() }
            .subscribe { _, _ ->
            }
        disposable.addToFragment(this)
        VideoCourseProcessActivity.launchWithModel(
            activity as BaseActivity,
            course,
            NEED_RESUME_PLAY,
            category4,
            level
        )
    }

    /**
     * Posts a CourseDeletedEvent for other subscribers to refresh on.
     */
    private fun postRefreshEvent() {
        EventBus.getDefault().post(CourseDeletedEvent())
    }

    /**
     * Logs the click, then replaces this fragment with a new instance for the chosen course,
     * keeping the same category and level.
     */
    private fun openOtherCourse(model: VideoCourseItemModel) {
        doUmsAction(
            "click_other_course",
            UmsParam("clicked_course_id", model.id)
        )
        val topic = category4
        val fragment = newInstance(model.id, "album_suggest", topic, level)
        replaceFragment(fragment)
    }
}
