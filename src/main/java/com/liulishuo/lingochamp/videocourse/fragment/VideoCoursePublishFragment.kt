/*
 * Shows a dubbing work once it is recorded or published: it plays the video and shows the score,
 * votes, play count, rank, album, suggestions, share bars and report entry, and it follows the
 * upload of a work that is not yet on the server. newInstance puts the work into the arguments as
 * JSON, and onInitArguments decodes it into videoWorkInfo, which the bind methods read. When the
 * upload succeeds, onUploadSuccess replaces the work with the server copy, prepares the player
 * again and rebinds the user info and course views. The EventBus subscription and the wifi
 * receiver are tied to the view and are released in onDestroyView, while a per-day preference
 * keeps the wifi-loss dialog to one showing a day.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.build.AppContextHolder
import app.build.RxSchedulers

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.VideoCourseAppbarBehavior
import com.google.gson.Gson
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.center.api.UserActionApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.ForuActionModel
import com.liulishuo.center.model.Kind
import com.liulishuo.center.model.UploadUserActionEventRequest
import com.liulishuo.center.model.UserActionEventModel
import com.liulishuo.center.model.VideoWorkUnVoteModel
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.UploadState
import com.liulishuo.lingochamp.videocourse.UploadVideoWork
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.model.VideoWorkVoteCountResponseModel
import com.liulishuo.lingochamp.videocourse.model.VoteStateResponseModel
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.utils.VideoShareUtil
import com.liulishuo.lingochamp.videocourse.widget.NewestShareView
import com.liulishuo.lingochamp.videocourse.widget.VCSeekBarThumbDrawable
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseSuggestView
import com.liulishuo.lingochamp.videocourse.widget.VideoLoadView
import com.liulishuo.lingochamp.videocourse.widget.VideoWorkAlbumView
import com.liulishuo.lingochamp.videocourse.widget.VideoWorkRankView
import com.liulishuo.lingochamp.videocourse.widget.VideoWorkUploadView
import com.liulishuo.lingochamp.videocourse.widget.youtube.AnchorSeekBar
import com.liulishuo.lingoplayer.LingoVideoPlayer
import com.liulishuo.lingoplayer.PlayerEventListener
import com.liulishuo.lingoplayer.view.LingoVideoView
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.report.VideoCourseRequestModel
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.video_course.UpdateVideoWorkPrivacyModel
import com.liulishuo.video_course.UserVideoWorkResponseModel
import com.liulishuo.video_course.VideoWorkInfoModel
import com.liulishuo.video_course.VideoWorkPrivacy

import toast.ToastHelper
import ums.UmsParam
import analytics.SensorsTracker
import app.util3.DateUtils
import app.util3.NetworkChecker
import app.util3.setDebouncedClickListener
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import course.VideoCourseShareEvent
import course.model.YoutubeShareEvent
import glide.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plugin.PluginRegistry
import app.account.AccountModule
import app.storage.CachePaths

import kotlin.math.abs

/**
 * Holds one work in videoWorkInfo; every view binding, vote, privacy change and report lookup
 * reads its videoWork id, and an empty id marks a work whose upload has not finished.
 */
class VideoCoursePublishFragment : BaseFragment() {

    /**
     * Set in onInitArguments before onLazyInit runs; any bind method that reads it earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var videoWorkInfo: VideoWorkInfoModel

    /**
     * Non-null only when the fragment was opened with a freshly recorded file; besides feeding the
     * player uri, it decides whether the Instagram share button is kept.
     */
    private var localVideoPath: String? = null
    private var localVttPath: String? = null
    /**
     * Fixed destination for the copy made in onInitArguments; it is carried over to the server
     * copy of the work after upload.
     */
    private var localVideoWorkPath: String? = null
    private var category5: String = ""
    private var levelId: String = ""
    /**
     * Snapshot of wifi state taken in initVideoView and sent as the play_video "state" ("0" on
     * wifi, "1" otherwise); it is forced to false once playback ends, so every replay reports "1".
     */
    private var isWifiConnected = false
    /**
     * Counts play_video events; it only grows when isPlayPending was set, i.e. for the first play
     * and for each play after the video ends.
     */
    private var playCount = 0
    /**
     * Filled from the server vote state in bindUserInfo; the vote button's selected flag, not this
     * field, tracks later clicks.
     */
    private var voted = false

    /**
     * 为 true 时，下一次开始播放会上报 play_video
     */
    private var isPlayPending = false

    /**
     * Created with the application context when the fragment is constructed, so it exists before
     * any view; bindLifecycle in initVideoView releases it on ON_DESTROY.
     */
    private val player = LingoVideoPlayer(AppContextHolder.appContext)

    override fun getLayoutId() = R.layout.fragment_video_publish

    override fun getStatusBarColor() = Color.BLACK

    override fun onInitArguments(savedState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedState, arguments)
        // Read back from this instance's arguments, so a recreated fragment keeps its own work.
        videoWorkInfo = Gson().fromJson(requireArguments().getString("work_info"), VideoWorkInfoModel::class.java)
        arguments?.getString("arguments_type")
        arguments?.getString("from_source")
        // A local path means a new recording: it is copied to localVideoWorkPath and the copy's
        // path is stored on the work model, so the model carries it to the share helpers.
        localVideoPath = arguments?.getString("extra_local_video_path")
        localVideoPath?.let {
            // The copy goes to the temp cache on Android N (API 24) and later, and to the pictures
            // cache below that; both use the same file name, so each new copy overwrites the last.
            localVideoWorkPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                "${CachePaths.tmpPath}/videoWork.mp4"
            } else {
                "${CachePaths.picturesPath}/videoWork.mp4"
            }
            FileUtils.copy(it, localVideoWorkPath!!)
            videoWorkInfo.videoWork.localVideoWorkPath = localVideoWorkPath
        }
        localVttPath = arguments?.getString("extra_local_vtt_path")
        // Missing category or level falls back to an empty string, so the lowercase() call and
        // level code conversion in onLazyInit always get a non-null value.
        category5 = arguments?.getString("category") ?: ""
        levelId = arguments?.getString("level_id") ?: ""
        // The page track carries the vote count taken from the argument model, before bindUserInfo
        // fetches the live count.
        val voteCount = videoWorkInfo.videoWork.voteCount.toString()
        setPageTrack(
            "lingovideo",
            "video_published",
            UmsParam("vote_count", voteCount)
        )
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // Links the app bar's scrolling to the suggestion list so both scroll as one; it needs the
        // view, which is why it runs here and not in onInitArguments.
        VideoCourseAppbarBehavior.bind(
            requireView().findViewById(R.id.appbar_layout),
            requireView().findViewById<VideoCourseSuggestView>(R.id.vcsv_suggest).recyclerView
        )
        // Order matters for one case: initVideoView runs before bindUploadView, so the player
        // already exists when an upload success reprepares it.
        bindNavigator()
        initVideoView()
        bindUserInfo()
        bindUploadView()
        bindCourse()
        bindPlayCount()
        bindWorkRank()
        bindAlbum()
        bindSuggest()
        bindShare()
        bindReport()
        // The receiver is registered on the host activity, not the fragment, so it must be removed
        // by hand in onDestroyView.
        getHostActivity()?.apply {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.wifi.STATE_CHANGE")
            registerReceiver(networkReceiver, intentFilter)
        }
        // session_duration is the course video length in milliseconds divided by 1000 to give
        // seconds; topic_name is the category lowercased.
        SensorsTracker.track2(
            "FinishLesson",
            mapOf(
                "topic_name" to category5.lowercase(),
                "level_id" to CourseFormatter.toLevelCode(levelId),
                "session_duration" to videoWorkInfo.videoCourseInfo.videoDurationMs / 1000,
                "lesson_score" to videoWorkInfo.videoWork.score,
                "lesson_type" to "dubbing",
                "lesson_id" to videoWorkInfo.videoCourseInfo.id
            )
        )

    }

    override fun onDestroyView() {
        // unregisterReceiver throws when the receiver was never registered, as happens if
        // onLazyInit did not run before the view went away; the catch logs it and lets teardown
        // continue.
        try {
            getHostActivity()?.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            VideoCourseLogger.log("VideoCoursePublishFragment", "unregister ${e.message}")
        }
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so each view instance holds at most one
        // EventBus subscription.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread for YoutubeShareEvent posted anywhere while the view exists; a null
     * shareTarget falls back to the "more_share" channel.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareClick(event: YoutubeShareEvent) {
        VideoShareUtil.shareUnpublishedWork(
            mContext,
            videoWorkInfo,
            true,
            cloneUmsActionContext(),
            event.shareTarget ?: "more_share"
        )
    }

    /** The report page opened from this work shares it the same way. */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportShareClick(event: VideoCourseShareEvent) = onShareClick(YoutubeShareEvent(event.channel))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }


    /**
     * 绑定排行榜view
     */
    private fun bindWorkRank() {
        // The rank view gets the fragment lifecycle, so its own loading can follow this fragment's
        // lifecycle.
        requireView().findViewById<VideoWorkRankView>(R.id.vwrv_work_rank).lifecycle = lifecycle
        requireView().findViewById<VideoWorkRankView>(R.id.vwrv_work_rank)
            .currentVideoWork = videoWorkInfo
        // Tapping a ranked work replaces this page with that work's page and logs the tapped rank
        // and work id.
        requireView().findViewById<VideoWorkRankView>(R.id.vwrv_work_rank)
            .videoClickCallback = { rank, videoWorkInfoModel ->
                replaceFragment(
                    UserOtherVideoWokFragment.newInstance(
                        videoWorkInfoModel,
                        "publish_rank"
                    )
                )
                doUmsAction(
                    "click_rank_videowork",
                    UmsParam("rank", rank.toString()),
                    UmsParam("videowork_id", videoWorkInfoModel.videoWork.id)
                )
            }
    }

    /**
     * 绑定专辑
     */
    private fun bindAlbum() {
        // The album list is loaded by course id, and a tap goes to onAlbumVideoClick.
        requireView().findViewById<VideoWorkAlbumView>(R.id.vwav_album).apply {
            setVideoCourseId(videoWorkInfo.videoCourseInfo.id)
        }
        requireView().findViewById<VideoWorkAlbumView>(R.id.vwav_album).setLifecycle(lifecycle)
        requireView().findViewById<VideoWorkAlbumView>(R.id.vwav_album).setOnItemClick {
            onAlbumVideoClick(it)
        }
    }

    /**
     * 推荐课程
     */
    private fun bindSuggest() {
        // The callback gives the suggest view's visibility to the divider and the title, so they
        // are shown or hidden together with the list.
        requireView().findViewById<VideoCourseSuggestView>(R.id.vcsv_suggest).setup(
            this,
            ForuActionModel.Position.LEARN_DEPLOY,
            this,
            true
        ) { visibility ->
            requireView().findViewById<View>(R.id.v_suggest).visibility = visibility
            requireView().findViewById<TextView>(R.id.tv_suggest).visibility = visibility
        }
    }

    /**
     * 分享
     */
    private fun bindShare() {
        val umsActionContext = cloneUmsActionContext()
        // Both share bars use this one listener; it builds a fresh UMS context on every tap
        // instead of reusing umsActionContext.
        val onClick: (String) -> Unit = { target: String ->
            VideoShareUtil.shareUnpublishedWork(
                mContext,
                videoWorkInfo,
                true,
                cloneUmsActionContext(),
                target
            )
        }
        // Without a local recording there is no file to hand over, so Instagram is removed from
        // both bars.
        if (localVideoPath == null) {
            requireView().findViewById<NewestShareView>(R.id.float_share_view).hideInstagram()
            requireView().findViewById<NewestShareView>(R.id.fixed_share_view).hideInstagram()
        }
        requireView().findViewById<NewestShareView>(R.id.fixed_share_view).apply {
            umsMap = umsActionContext
            channelClickListener = onClick
        }
        // The floating bar starts invisible and is only shown by the offset listener below.
        requireView().findViewById<NewestShareView>(R.id.float_share_view).apply {
            umsMap = umsActionContext
            channelClickListener = onClick
            visibility = View.INVISIBLE
        }
        // verticalOffset is zero or negative as the app bar collapses, so its absolute value is
        // the scrolled distance; the views are looked up through the nullable view because the
        // callback can fire after the view is gone.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                // 固定分享栏滚出屏幕后，浮动分享栏从底部滑入
                val fixedShareView = view?.findViewById<NewestShareView?>(
                    R.id.fixed_share_view
                ) ?: return@OnOffsetChangedListener
                val floatShareView = view?.findViewById<NewestShareView?>(
                    R.id.float_share_view
                ) ?: return@OnOffsetChangedListener
                // Example: a fixed bar with top 600 and height 120 gives a limit of 720; an offset
                // of -730 slides the floating bar in, and -700 slides it back down by its own
                // height.
                if (abs(verticalOffset) > (fixedShareView.top + fixedShareView.height)) {
                    // On its first showing the bar is moved one full height down before it turns
                    // visible, so the animation to 0 slides it up from the bottom instead of
                    // popping it in place.
                    if (floatShareView.visibility != View.VISIBLE) {
                        floatShareView.visibility = View.VISIBLE
                        floatShareView.translationY = floatShareView.height.toFloat()
                    }
                    floatShareView.animate().translationY(0f).start()
                } else {
                    floatShareView.animate().translationY(floatShareView.height.toFloat()).start()
                }
            })
        SensorsTracker.track2(
            "SharePageShow", mutableMapOf(
                "share_channel" to listOf(
                    "facebook",
                    "twitter",
                    "line",
                    "instagram",
                    "more_share"
                ),
                "share_campaign" to "Lingovideo_report",
                "share_style" to "embedded",
                "share_source" to "LINGOVIDEO_REPORT_PUBLISH",
                "share_type" to "link"
            )
        )
    }

    /**
     * 绑定上传视频状态的View
     */
    private fun bindUploadView() {
        // A non-empty id means the work is already on the server, so no upload view or progress
        // subscription is needed.
        if (videoWorkInfo.videoWork.id.isNotEmpty()) {
            return
        }
        requireView().findViewById<VideoWorkUploadView>(R.id.video_work_upload_view)
            .videoWorkInfoModel = videoWorkInfo
        observeUploadProgress()
    }

    /**
     * 绑定用户信息和点赞数
     */
    private fun bindUserInfo() {
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = UserHelper.getUser().nick
        requireView().findViewById<RoundImageView>(R.id.riv_avatar).apply {
            ImageLoader.load(this, UserHelper.getUser().avatar)
        }
        // publishedAtSec is a string of seconds; a value that does not parse becomes 0, which
        // displays the epoch date, and the result is multiplied by 1000 because Date takes
        // milliseconds.
        requireView().findViewById<TextView>(R.id.tv_date).text = DateUtils.dmyTimeFormat.format(
            java.util.Date((videoWorkInfo.videoWork.publishedAtSec.toLongOrNull() ?: 0L) * 1000))
        requireView().findViewById<TextView>(R.id.tv_play_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.playCount)
        requireView().findViewById<TextView>(R.id.tv_current_vote_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        requireView().findViewById<TextView>(R.id.tv_vote_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        // A work without an id cannot be voted on, so the button stays disabled and no vote
        // request is made; bindUserInfo runs again after upload, when the id exists.
        if (videoWorkInfo.videoWork.id.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_vote_count).isEnabled = false
            return
        }
        // Count and state are fetched together; if either request fails the whole zip fails, and
        // the button then stays as set above without a click listener.
        Single.zip(VideoCourseApi.IMPL.getVoteCount(videoWorkInfo.videoWork.id),
            VideoCourseApi.IMPL.getVoteState(videoWorkInfo.videoWork.id),
            BiFunction<VideoWorkVoteCountResponseModel, VoteStateResponseModel,
                    Pair<VideoWorkVoteCountResponseModel, VoteStateResponseModel>> { t1, t2 ->
                t1 to t2
            })
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe({ result, throwable ->
                if (throwable == null) {
                    requireView().findViewById<TextView>(R.id.tv_vote_count).isEnabled = true
                    // The server count replaces the model's count, so the local +1/-1 changes in
                    // castVote and cancelVote start from the live value.
                    voted = result.second.voted
                    videoWorkInfo.videoWork.voteCount = result.first.count
                    requireView().findViewById<TextView>(R.id.tv_vote_count).text =
                        VCUtil.formatCount(result.first.count)
                    requireView().findViewById<TextView>(R.id.tv_vote_count).isSelected = voted
                    // The listener reads the selected flag before flipping it: selected means
                    // already voted, so a tap cancels; otherwise it votes, and then the flag is
                    // inverted to match.
                    requireView().findViewById<TextView>(R.id.tv_vote_count).setDebouncedClickListener {
                        if (requireView().findViewById<TextView>(R.id.tv_vote_count).isSelected) {
                            cancelVote()
                        } else {
                            castVote()
                        }
                        requireView().findViewById<TextView>(R.id.tv_vote_count).isSelected =
                            !requireView().findViewById<TextView>(R.id.tv_vote_count).isSelected
                    }
                }
            })
            .addToFragment(this)

    }

    /**
     * 投票
     */
    private fun castVote() {
        // The count is raised locally by one right after the vote call; the UMS type is "self"
        // when the login matches the work's author and "other" otherwise.
        UserActionApi.logVideoWorkVote(videoWorkInfo.videoWork.id)
        videoWorkInfo.videoWork.voteCount = videoWorkInfo.videoWork.voteCount + 1
        requireView().findViewById<TextView>(R.id.tv_vote_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        val type =
            if (UserHelper.getLoginName() == videoWorkInfo.userBrief.login) "self" else "other"
        doUmsAction("vote", UmsParam("type", type))
    }

    /**
     * 取消投票
     */
    private fun cancelVote() {
        // Sends both an unvote log call and a VIDEO_WORK_VOTE_ACTION event, then lowers the local
        // count by one, e.g. 12 becomes 11.
        UserActionApi.logVideoWorkUnvote(videoWorkInfo.videoWork.id)
        UserActionApi.postEvent(
            UserActionEventModel(
                kind = Kind.VIDEO_WORK_VOTE_ACTION,
                videoWorkUnvote = VideoWorkUnVoteModel(videoWorkInfo.videoWork.id)
            )
        )
        videoWorkInfo.videoWork.voteCount = videoWorkInfo.videoWork.voteCount - 1
        requireView().findViewById<TextView>(R.id.tv_vote_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        doUmsAction("unvote")
    }

    /**
     * 绑定播放次数
     */
    private fun bindPlayCount() {
        // On error the play count shown by bindUserInfo from the model stays in place.
        VideoCourseApi.IMPL.getPlayCount(videoWorkInfo.videoWork.id)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribe { t1, t2 ->
                if (t2 == null) {
                    requireView().findViewById<TextView>(R.id.tv_play_count).text =
                        VCUtil.formatCount(t1.count)
                }
            }.addToFragment(this)
    }

    /**
     * 绑定得分信息
     */
    private fun bindCourse() {
        // Score bands: 0..59, 60..74, 75..89, and everything else, so 74 gives text 2 and 75 gives
        // text 3; any score above 89, and any negative score, falls into the last band.
        val score = videoWorkInfo.videoWork.score
        requireView().findViewById<CustomFontTextView>(R.id.tv_score).text = score.toString()
        requireView().findViewById<AppCompatTextView>(R.id.tv_score_desc).apply {
            when (score) {
                in 0..59 -> setText(R.string.vc_encourage_text_1)
                in 60..74 -> setText(R.string.vc_encourage_text_2)
                in 75..89 -> setText(R.string.vc_encourage_text_3)
                else -> setText(R.string.vc_encourage_text_4)
            }
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_privacy_strategy).apply {
            // The box is checked for a PRIVATE work; this is set before the listener below is
            // attached, so the first binding makes no request.
            isChecked = videoWorkInfo.videoWork.privacy == VideoWorkPrivacy.PRIVATE
            setOnCheckedChangeListener { _, isChecked ->
                if (videoWorkInfo.videoWork.id.isEmpty()) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.cb_privacy_strategy).isChecked =
                        !isChecked
                    ToastHelper.show(context, R.string.vc_encourage_toast)
                    return@setOnCheckedChangeListener
                }
                val value = if (isChecked) {
                    VideoWorkPrivacy.PRIVATE
                } else {
                    VideoWorkPrivacy.PUBLIC
                }
                // The model's privacy changes only when the server call succeeds; the logged state
                // is "0" for private and "1" for public.
                VideoCourseApi.IMPL.updateVideoWork(
                    videoWorkInfo.videoWork.id,
                    UpdateVideoWorkPrivacyModel(value)
                )
                    .observeOn(RxSchedulers.mainThread())
                    .subscribeWith(object : ErrorToastObserver<BaseResponseModel>() {
                        override fun onSuccess(t: BaseResponseModel) {
                            super.onSuccess(t)
                            videoWorkInfo.videoWork.privacy = value
                            doUmsAction(
                                "change_privacy_state",
                                UmsParam("state", if (value == VideoWorkPrivacy.PRIVATE) "0" else "1")
                            )
                        }
                    })
                    .addToFragment(this@VideoCoursePublishFragment)
                // Logged on every toggle of a work with an id, before the update's result arrives.
                doUmsAction("checkbox_privacy")
            }
        }
    }

    private fun bindReport() {
        // The report entry stays hidden until showReportView finds a report, and it is never shown
        // if all sources come up empty.
        requireView().findViewById<TextView>(R.id.tv_view_report).visibility = View.GONE
        val workReportModel = videoWorkInfo.workReportModel
        // Order of sources: the report already attached to the model, then the local database,
        // then the server.
        if (workReportModel != null) {
            showReportView(workReportModel, "native")
            return
        }
        queryReportLocally()
    }

    private fun initVideoView() {
        // Marks the first READY state as a play, so it logs play_video once.
        isPlayPending = true
        isWifiConnected = NetworkChecker.isWifiConnected()
        requireView().findViewById<TextView>(R.id.tv_level).text =
            videoWorkInfo.videoCourseInfo.level.localizedId
        val anchorSeekBar = requireView().findViewById<AnchorSeekBar>(R.id.anchor_seek_bar)
            .apply { resetTint() }
        anchorSeekBar.setThumb(VCSeekBarThumbDrawable())
        val textView = requireView().findViewById<TextView>(R.id.tv_duration)

        textView.text =
            VCUtil.formatDuration(videoWorkInfo.videoCourseInfo.videoDurationMs)
        // The controller timeout is Int.MAX_VALUE, so the controls stay on screen, and the
        // subtitle style uses white text on a zero-colour background with no edge.
        requireView().findViewById<LingoVideoView>(R.id.video_view).apply {
            this.setPlayer(this@VideoCoursePublishFragment.player)
            this.setControllerShowTimeoutMs(Int.MAX_VALUE)
            this.subtitleView.setStyle(CaptionStyleCompat(Color.WHITE, 0, 0, 0, Color.WHITE, null))
            requireView().findViewById<FrameLayout>(R.id.fl_play_pause_container)
                .setBackgroundResource(R.drawable.vc_bg_course_detail_controller)
            // The first-frame image and the shutter both show the course cover, so the cover is
            // visible before the first frame renders and again after playback ends.
            requireView().findViewById<ImageView>(R.id.iv_exo_first_frame)?.let {
                ImageLoader.display(
                    it,
                    videoWorkInfo.videoCourseInfo.coverUrl
                )
            }
            requireView().findViewById<ImageView>(R.id.exo_shutter).let {
                ImageLoader.display(
                    it,
                    videoWorkInfo.videoCourseInfo.coverUrl
                )
            }
            this@VideoCoursePublishFragment.player.exoPlayer().setVideoScalingMode(2)
        }
        player.setPlayWhenReady(true)
        // Pauses the player when the fragment pauses and releases it on destroy, so the player
        // does not outlive the fragment.
        player.bindLifecycle(lifecycle, object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                player.pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun release() {
                player.release()
            }
        })
        // Updates seek bar and remaining time once a second; while the duration is negative it
        // skips the update, and it stops posting itself once the player is not playing.
        val updateVideoTimeRunnable: Runnable = object : Runnable {
            override fun run() {
                if (player.duration() >= 0) {
                    anchorSeekBar.max = player.duration().toInt()
                    anchorSeekBar.progress = player.currentPosition().toInt()
                    // Shows the remaining time, e.g. duration 60000 ms at position 15000 ms
                    // formats 45000 ms.
                    textView.text =
                        VCUtil.formatDuration(player.duration() - player.currentPosition())
                }
                if (player.isPlaying()) {
                    anchorSeekBar.postDelayed(this, 1000)
                }
            }
        }
        // The loading view is only shown on wifi; off wifi it is made invisible.
        if (NetworkChecker.isWifiConnected()) {
            requireView().findViewById<VideoLoadView>(R.id.video_load_view).showLoading()
        } else {
            requireView().findViewById<VideoLoadView>(R.id.video_load_view).visibility =
                View.INVISIBLE
        }
        // Retry builds the same merged uri from local paths and remote urls and prepares the
        // player again.
        requireView().findViewById<VideoLoadView>(R.id.video_load_view).onRetryClickListener = {
            requireView().findViewById<VideoLoadView>(R.id.video_load_view).showLoading()
            val uri = VCUtil.buildMergeUri(
                localVideoPath,
                localVttPath,
                videoWorkInfo.videoWork.videoWorkUrl,
                videoWorkInfo.videoWork.vttUrl
            )
            player.prepare(uri, NetworkChecker.isWifiConnected())
        }
        player.addListener(object : PlayerEventListener() {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Player callbacks can arrive after the view is destroyed, and requireView would
                // then throw, so they return early.
                if (isViewDestroyed()) {
                    return
                }
                requireView().findViewById<VideoLoadView>(R.id.video_load_view)
                    .setVisibleAnimate(View.VISIBLE)
                requireView().findViewById<VideoLoadView>(R.id.video_load_view).showRetry()
                VideoCourseLogger.log("VideoCoursePublishFragment", error.message.toString())
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                if (isViewDestroyed()) {
                    return
                }
                // Removing any pending tick before running one keeps a single update chain alive,
                // whatever the order of state changes.
                anchorSeekBar.removeCallbacks(updateVideoTimeRunnable)
                updateVideoTimeRunnable.run()
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    // Each start of playback checks for the mobile-data dialog; its per-day gate
                    // keeps repeats away.
                    showNetworkChangeDialog()
                    // If the loading view is still visible it fades out; otherwise the player's
                    // own buffering indicator takes over for later stalls.
                    if (requireView().findViewById<VideoLoadView>(R.id.video_load_view).realVisibility == View.VISIBLE) {
                        requireView().findViewById<VideoLoadView>(R.id.video_load_view)
                            .setVisibleAnimate(View.GONE)
                    } else {
                        requireView().findViewById<LingoVideoView>(R.id.video_view)
                            .setShowBuffering(true)
                    }
                    if (isPlayPending) {
                        isPlayPending = false
                        playCount++
                        doUmsAction(
                            "play_video",
                            UmsParam("play_count", playCount.toString()),
                            UmsParam("state", if (isWifiConnected) "0" else "1")
                        )
                    }
                    // Starts the once-a-second tick; the run above has already drawn the current
                    // position.
                    anchorSeekBar.postDelayed(updateVideoTimeRunnable, 1000)
                    if (requireView().findViewById<ImageView?>(R.id.iv_exo_first_frame)?.visibility != View.INVISIBLE) {
                        requireView().findViewById<ImageView?>(R.id.iv_exo_first_frame)?.visibility =
                            View.INVISIBLE
                    }
                    // The navigation bar is hidden while playing and shown in any other state,
                    // including pause, buffering with play requested excepted.
                    requireView().findViewById<ConstraintLayout>(R.id.fl_navigation).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.fl_navigation).visibility =
                        View.VISIBLE
                }
                // 播放结束后回到开头并暂停
                if (playbackState == Player.STATE_ENDED) {
                    // After the end, the next READY counts as a new play, and its "state" reports
                    // "1" because the wifi snapshot is cleared.
                    isWifiConnected = false
                    isPlayPending = true
                    player.seekTo(0L)
                    player.pause()
                    requireView().findViewById<ImageView?>(R.id.iv_exo_first_frame)?.visibility =
                        View.VISIBLE
                }
            }
        })
        val uri = VCUtil.buildMergeUri(
            localVideoPath,
            localVttPath,
            videoWorkInfo.videoWork.videoWorkUrl,
            videoWorkInfo.videoWork.vttUrl
        )
        // The player was set to play when ready, so playback starts as soon as this source is
        // ready.
        player.prepare(uri, NetworkChecker.isWifiConnected())
        anchorSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Seeking happens only when the thumb is released; the progress is in milliseconds
            // because max was set from the duration.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player.seekTo(seekBar.progress.toLong())
            }
        })
    }

    private fun observeUploadProgress() {
        // A work with no upload id subscribes with 0L.
        UploadVideoWork.getUploadSubject(videoWorkInfo.videoWork.uploadWorkId ?: 0L)
            .observeOn(RxSchedulers.main())
            .subscribe(::onUploadStateChanged)
            .addToFragment(this)
    }

    private fun onUploadStateChanged(uploadState: UploadState) {
        // upload_status is "0" for FAILED, "1" for SUCCESS and "2" for any other state, and it is
        // set as a page parameter on every change.
        val uploadSuccess = when (uploadState.state) {
            UploadState.State.FAILED -> "0"
            UploadState.State.SUCCESS -> "1"
            else -> "2"
        }
        addUmsParams(UmsParam("upload_status", uploadSuccess))
        if (uploadState.state == UploadState.State.SUCCESS) {
            onUploadSuccess()
        }
    }

    /**
     * One receiver per fragment instance, registered in onLazyInit and unregistered in
     * onDestroyView.
     */
    private val networkReceiver: NetworkReceiver = NetworkReceiver()
    private fun onAlbumVideoClick(model: VideoCourseItemModel) {
        doUmsAction(
            "click_album_video",
            UmsParam("clicked_course_id", model.id)
        )
        // This page is popped before the course detail for the tapped album video is opened.
        fragmentManager?.popBackStack()
        PluginRegistry.getVideoCourse().openVideoCourseDetail(
            mContext, model.id, "album_suggest",
            model.category.topicName, model.level.id
        )
    }

    private fun onUploadSuccess() {
        // Runs only when the fetch succeeds with at least one work; the first work in the list is
        // taken as the uploaded one.
        fetchUserVideoWork(videoWorkInfo.videoCourseInfo.id) { userVideoWorkResponseModel ->
            localVideoPath = null
            localVttPath = null
            videoWorkInfo = userVideoWorkResponseModel.workVideos[0]
            // The server copy does not carry the local file path, so the copied file's path is set
            // again.
            videoWorkInfo.videoWork.localVideoWorkPath = localVideoWorkPath
            player.prepare(
                VCUtil.buildMergeUri(
                    localVideoPath,
                    localVttPath,
                    videoWorkInfo.videoWork.videoWorkUrl,
                    videoWorkInfo.videoWork.vttUrl
                ),
                player.isPlaying()
            )
            // Rebinding with the new id enables voting and privacy changes that were blocked while
            // the id was empty.
            bindUserInfo()
            bindCourse()
        }
    }

    private fun queryReportLocally() {
        // The database lookup runs on the io thread; a missing report turns into an error, which
        // falls through to the server query.
        Single.create<VideoCourseReportModel> { emitter ->
            loadReportFromDb(emitter)
        }.subscribeOn(RxSchedulers.ioThread())
            .observeOn(RxSchedulers.mainThread())
            .subscribeWith(object : ErrorToastObserver<VideoCourseReportModel>(false) {
                override fun onSuccess(t: VideoCourseReportModel) {
                    super.onSuccess(t)
                    t.let {
                        showReportView(it, "native")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    queryReportFromServer()
                }
            })
            .addToFragment(this)
    }

    /**
     * findReport is keyed by the upload id, with 0L when that is null; tryOnError is used because
     * the Single may already be disposed, and then no error is raised.
     */
    private fun loadReportFromDb(emitter: SingleEmitter<VideoCourseReportModel>) {
        VideoCourseDB.getDatabase()
            .sentenceRecordDao
            .findReport(videoWorkInfo.videoWork.uploadWorkId ?: 0L)
            ?.let {
                emitter.onSuccess(it)
            } ?: emitter.tryOnError(Throwable())
    }

    /**
     * Only the report's videoCourse part is shown; a response without it leaves the entry hidden.
     */
    private fun queryReportFromServer() {
        VideoCourseApi.IMPL
            .latestReport(
                CourseReportRequestModel(
                    ReportType.VIDEO_COURSE,
                    VideoCourseRequestModel(
                        videoWorkInfo.videoCourseInfo.id,
                        videoWorkInfo.videoWork.id
                    )
                )
            )
            .observeOn(RxSchedulers.mainThread())
            .subscribeWith(object : ErrorToastObserver<CourseReportModel>(false) {
                override fun onSuccess(t: CourseReportModel) {
                    super.onSuccess(t)
                    t.videoCourse?.let {
                        showReportView(it, "network")
                    }
                }
            })
            .addToFragment(this)
    }

    /**
     * The callback is skipped on error or when the list is empty, so callers never get an empty
     * workVideos list.
     */
    private fun fetchUserVideoWork(
        videoCourseId: String,
        onWorkFetched: ((UserVideoWorkResponseModel) -> Unit)?
    ) {
        VideoCourseApi.IMPL.getUserVideoWorks(videoCourseId)
            .observeOn(RxSchedulers.main())
            .subscribe { responseModel, throwable ->
                if (throwable == null && !responseModel.workVideos.isEmpty()) {
                    onWorkFetched?.invoke(responseModel)
                }
            }
            .addToFragment(this)
    }

    /**
     * The source ("native" or "network") goes into the report route; the player is paused before
     * the report page opens.
     */
    private fun showReportView(model: VideoCourseReportModel, from: String) {
        requireView().findViewById<TextView>(R.id.tv_view_report).apply {
            visibility = View.VISIBLE
            setDebouncedClickListener {
                doUmsAction("click_report")
                if (player.isPlaying()) {
                    player.pause()
                }
                PluginRegistry.getReport()
                    .openReport(
                        requireContext(),
                        "/report/video_course?source=$from",
                        CourseReportModel(
                            ReportType.VIDEO_COURSE,
                            videoCourse = model
                        )
                    )
            }
        }
    }

    /**
     * wifi 断开时提示网络变化
     */
    private inner class NetworkReceiver : BroadcastReceiver() {
        /**
         * Reacts only to wifi state changes whose NetworkInfo extra reports DISCONNECTED; other
         * states and a missing extra are ignored.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "android.net.wifi.STATE_CHANGE") {
                val parcelableExtra: NetworkInfo? =
                    intent.getParcelableExtra("networkInfo")
                if (parcelableExtra?.state == NetworkInfo.State.DISCONNECTED) {
                    showNetworkChangeDialog()
                }
            }
        }
    }

    private fun showNetworkChangeDialog() {
        // The date of the last showing is stored under one key; a stored date equal to today, or
        // wifi being available, skips the dialog.
        val sp = AccountModule.instance
        val showTime = sp.getString("sp.string.video_wifi_type1", "")

        //当天已弹出过,则不再弹出弹窗
        if (showTime == DateUtils.currentDate || NetworkChecker.isWifiAvailable()) {
            return
        }
        // Today's date is stored before the dialog is built, so it counts as shown for the day
        // even if the context is gone and no dialog appears.
        sp.put("sp.string.video_wifi_type1", DateUtils.currentDate)
        val lingoVideoView = view?.findViewById<LingoVideoView>(R.id.video_view)
        // Playback is paused while the dialog is up; "continue" resumes it, and the negative
        // button only closes the dialog, leaving it paused.
        lingoVideoView?.player?.pause()
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setTitle(R.string.network_change_title)
            builder.setPositiveButton(R.string.network_continue_play) { dialog, _ ->
                dialog.dismiss()
                //继续播放
                view?.findViewById<LingoVideoView>(R.id.video_view)?.player?.resume()
            }
            builder.setNegativeButton(R.string.network_pause_play) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }

    private fun bindNavigator() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_detail_close)
            .setDebouncedClickListener {
                // Close logs the click and then defers to the host activity's back handling.
                doUmsAction("click_close")
                mContext.onBackPressed()
            }
        requireView().findViewById<CustomFontTextView>(R.id.tv_detail_title).text =
            videoWorkInfo.videoCourseInfo.localizedTitle
        requireView().findViewById<TextView>(R.id.tv_navigation_level).text =
            videoWorkInfo.videoCourseInfo.level.localizedId
    }

    companion object {
        /**
         * The work VideoCoursePublishActivity hands to newInstance.
         */
        var defaultVideoWorkInfo: VideoWorkInfoModel = VideoWorkInfoModel()

        /**
         * The keys written here are the ones onInitArguments reads; a null category or levelId is
         * turned into an empty string there.
         */
        fun newInstance(
            workVideo: VideoWorkInfoModel,
            fromSource: String?,
            localVideoPath: String? = null,
            localVttPath: String? = null,
            category: String? = "",
            levelId: String? = ""
        ): VideoCoursePublishFragment {
            val args = Bundle()
            args.putString("arguments_type", "arguments_type_video_work")
            args.putString("from_source", fromSource)
            args.putString("extra_local_video_path", localVideoPath)
            args.putString("extra_local_vtt_path", localVttPath)
            args.putString("category", category)
            args.putString("level_id", levelId)
            // The model goes into the arguments as JSON, so each instance keeps its own work.
            args.putString("work_info", Gson().toJson(workVideo))
            return VideoCoursePublishFragment().apply {
                arguments = args
            }
        }
    }
}
