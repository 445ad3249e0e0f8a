/*
 * Shows one video work by another user: it plays the video, shows author, course, date, play and
 * vote counts, and pages through more works beneath it. newInstance stores the work as JSON in the
 * arguments, onInitArguments parses it into videoWorkInfo, and onLazyInit then binds every view,
 * starts the count requests and registers a Wi-Fi state receiver that onDestroyView unregisters.
 * The player listener and the receiver both call showWifiChangeDialog, and a date kept in
 * AccountModule limits that dialog. playReportPending and playCount allow one play report per
 * playthrough. voted follows the vote view's selected state.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.widget.SeekBar
import com.liulishuo.ui.adapter.RetryCallback
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.VideoCourseAppbarBehavior
import com.google.gson.Gson
import com.liulishuo.center.api.UserActionApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.adapter.OtherVideoWorkAdapter
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.VideoWorkVoteCountResponseModel
import com.liulishuo.lingochamp.videocourse.model.VoteStateResponseModel
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.viewmodel.OtherVideoWorkViewModel
import com.liulishuo.lingochamp.videocourse.widget.VCSeekBarThumbDrawable
import com.liulishuo.lingochamp.videocourse.widget.VideoLoadView
import com.liulishuo.lingochamp.videocourse.widget.youtube.AnchorSeekBar
import com.liulishuo.lingoplayer.LingoVideoPlayer
import com.liulishuo.lingoplayer.PlayerEventListener
import com.liulishuo.lingoplayer.view.LingoVideoView
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.paging.PagingLoadState
import com.liulishuo.ui.utils.addToFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.ui.widget.ShadowTextView
import com.liulishuo.video_course.VideoWorkInfoModel
import app.account.AccountModule
import app.util3.DateUtils
import app.util3.NetworkChecker
import app.util3.setDebouncedClickListener
import glide.image.ImageLoader
import io.reactivex.Single
import app.build.RxSchedulers
import ums.UmsParam

class UserOtherVideoWokFragment : BaseFragment() {

    companion object {

        /**
         * Factory for this page; the work model goes into the arguments as JSON, so each instance
         * keeps its own work, also when recreated, and the source goes in as a string argument.
         */
        fun newInstance(workVideo: VideoWorkInfoModel, source: String): UserOtherVideoWokFragment {
            return UserOtherVideoWokFragment().apply {
                arguments = Bundle().apply {
                    putString("work_info", Gson().toJson(workVideo))
                    putString("source", source)
                }
            }
        }
    }

    /**
     * Both keys go with the work's video and subtitle URLs into VCUtil.buildMergeUri, for the
     * first prepare and for every retry.
     */
    private var courseKey: String? = null
    private var unitKey: String? = null
    /**
     * True from initVideoView until the first ready-and-playing state. STATE_ENDED sets it back to
     * true, so a replay after the end sends one more play report.
     */
    private var playReportPending = false
    /**
     * Read once when the video view is set up. It becomes the report's "state" parameter, "0" when
     * true and "1" when false. STATE_ENDED clears it, so every replay reports "1".
     */
    private var networkConnected = false
    /**
     * Counts play reports sent by this instance: the first play sends "1", and a replay after the
     * end sends "2".
     */
    private var playCount = 0
    /**
     * Follows the vote view's selected state. It is first set from the server's vote state, and
     * each tap flips it.
     */
    private var voted = false
    /**
     * Set only in onInitArguments. Every bind method reads it, so onInitArguments must run before
     * onLazyInit.
     */
    private lateinit var videoWorkInfo: VideoWorkInfoModel

    override fun getLayoutId() = R.layout.fragment_user_other_video_work

    override fun getStatusBarColor(): Int? = Color.BLACK

    override fun onInitArguments(argument: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(argument, savedInstanceState)
        savedInstanceState?.getString("source")
        // Read back from this instance's arguments; vote changes below mutate this copy.
        videoWorkInfo = Gson().fromJson(requireArguments().getString("work_info"), VideoWorkInfoModel::class.java)
        // The vote count tracked here is the one in the arguments when the page opened. Later
        // votes change videoWorkInfo but do not update this page track.
        setPageTrack(
            "lingovideo",
            "videowork_friend",
            *arrayOf(
                UmsParam("course_id", videoWorkInfo.videoCourseInfo.id),
                UmsParam("videowork_id", videoWorkInfo.videoWork.id),
                UmsParam("vote_count", videoWorkInfo.videoWork.voteCount.toString())
            )
        )
    }

    /**
     * VideoCourseAppbarBehavior links the app bar to the other-works list before the views are
     * filled. loadPlayCount is asynchronous, so its result replaces the model's play count that
     * bindCourse writes first.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        VideoCourseAppbarBehavior.bind(requireView().findViewById<AppBarLayout>(R.id.appbar_layout), requireView().findViewById<RecyclerView>(R.id.rv_other_video_work))
        initNavigatorView()
        initVideoView()
        bindAuthor()
        bindCourse()
        loadPlayCount()
        bindDubbing()
        bindOtherWork()
        // Registers the receiver only when a host activity exists. The same activity is used to
        // unregister it.
        getHostActivity()?.run {
            val intentFilter = IntentFilter()
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            registerReceiver(networkReceiver, intentFilter)
        }
    }

    /**
     * Android throws when unregistering a receiver that was never registered, for example if
     * onLazyInit never ran. The catch logs that instead of failing the view teardown.
     */
    override fun onDestroyView() {
        try {
            getHostActivity()?.unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
            VideoCourseLogger.logError("VideoCoursePublishFragment", "unregister ${e.message}")
        }
        super.onDestroyView()
    }

    private fun initNavigatorView() {
        // Logs "click_quit" before the back press, while the fragment is still attached.
        requireView().findViewById<ImageView>(R.id.iv_detail_close).setDebouncedClickListener {
            doUmsAction("click_quit")
            mContext.onBackPressed()
        }
        requireView().findViewById<CustomFontTextView>(R.id.tv_detail_title).text = videoWorkInfo.videoCourseInfo.localizedTitle
        requireView().findViewById<TextView>(R.id.tv_navigation_level).text = videoWorkInfo.videoCourseInfo.level.localizedId
    }

    private fun initVideoView() {
        // Arms the first play report and records the network state before the player exists, so
        // the listener below sees both values.
        playReportPending = true
        networkConnected = NetworkChecker.isNetworkConnected()
        requireView().findViewById<TextView>(R.id.tv_level).text = videoWorkInfo.videoCourseInfo.level.localizedId
        requireView().findViewById<AnchorSeekBar>(R.id.anchor_seek_bar).apply {
            resetTint()
            thumb = VCSeekBarThumbDrawable()
        }
        requireView().findViewById<TextView>(R.id.tv_duration).text = VCUtil.formatDuration(videoWorkInfo.videoCourseInfo.videoDurationMs)
        // A new player is made each time the view is set up. The lifecycle observer pauses it on
        // ON_PAUSE and releases it on ON_DESTROY.
        LingoVideoPlayer(mContext).let {
            requireView().findViewById<LingoVideoView>(R.id.video_view).player = it
            // Int.MAX_VALUE as the hide timeout means the controller in practice never hides on a
            // timer.
            requireView().findViewById<LingoVideoView>(R.id.video_view).controllerShowTimeoutMs = Int.MAX_VALUE
            requireView().findViewById<LingoVideoView>(R.id.video_view).subtitleView.setStyle(
                CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE, null)
            )
            requireView().findViewById<FrameLayout>(R.id.fl_play_pause_container).setBackgroundResource(R.drawable.vc_bg_course_detail_controller)
            // The first-frame image and the shutter both show the course cover until playback
            // reaches the ready-and-playing state.
            requireView().findViewById<ImageView>(R.id.iv_exo_first_frame)?.run {
                ImageLoader.load(this, videoWorkInfo.videoCourseInfo.coverUrl)
            }
            requireView().findViewById<ImageView>(R.id.exo_shutter).run {
                ImageLoader.load(this, videoWorkInfo.videoCourseInfo.coverUrl)
            }
            it.exoPlayer().setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            it.autoPlay = true
            val player = it
            it.bindLifecycle(lifecycle, object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() = player.pause()

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun release() = player.release()
            })
            val seekBar = requireView().findViewById<AnchorSeekBar>(R.id.anchor_seek_bar)
            val durationView = requireView().findViewById<TextView>(R.id.tv_duration)
            // Shows position and remaining time; reposts itself every second while playing.
            val updateProgressRunnable: Runnable = object : Runnable {
                override fun run() {
                    // Skips the update while the duration is negative, so the seek bar max never
                    // goes below zero. Example: duration 90000 and position 30000 give max 90000,
                    // progress 30000 and a label for 60000 ms remaining.
                    if (player.duration() >= 0) {
                        seekBar.max = player.duration().toInt()
                        seekBar.progress = player.currentPosition().toInt()
                        durationView.text = VCUtil.formatDuration(player.duration() - player.currentPosition())
                    }
                    if (player.isPlaying()) {
                        seekBar.postDelayed(this, 1000)
                    }
                }
            }
            // When offline the load view is hidden at first. onPlayerError later makes it visible
            // again with its retry button.
            if (NetworkChecker.isNetworkConnected()) {
                requireView().findViewById<VideoLoadView>(R.id.video_load_view).showLoading()
            } else {
                requireView().findViewById<VideoLoadView>(R.id.video_load_view).visibility = View.INVISIBLE
            }
            // Retry shows loading again and prepares the same merged URI, with a fresh
            // connectivity check.
            requireView().findViewById<VideoLoadView>(R.id.video_load_view).onRetryClickListener = {
                requireView().findViewById<VideoLoadView>(R.id.video_load_view).showLoading()
                it.prepare(
                    VCUtil.buildMergeUri(courseKey, unitKey, videoWorkInfo.videoWork.videoWorkUrl, videoWorkInfo.videoWork.vttUrl),
                    NetworkChecker.isNetworkConnected()
                )
            }
            it.addListener(object : PlayerEventListener() {
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    // view may already be gone when an error arrives, hence the null-safe lookups
                    // here.
                    view?.findViewById<VideoLoadView>(R.id.video_load_view)?.setVisibleAnimate(View.VISIBLE)
                    view?.findViewById<VideoLoadView>(R.id.video_load_view)?.showRetry()
                    VideoCourseLogger.logError("VideoCoursePublishFragment", error.message.toString())
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Player callbacks can arrive after the view is destroyed. Returning early
                    // keeps requireView from throwing.
                    if (isViewDestroyed()) {
                        return
                    }
                    // Removing the pending runnable before running it once leaves at most one
                    // chain of one-second updates after each state change.
                    seekBar.removeCallbacks(updateProgressRunnable)
                    updateProgressRunnable.run()
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        showWifiChangeDialog()
                        // If the load view is still showing, this ready state only fades it out.
                        // The player's own buffering indicator is turned on only at a later ready
                        // state, once the load view is already hidden.
                        if (requireView().findViewById<VideoLoadView>(R.id.video_load_view)?.realVisibility == View.VISIBLE) {
                            requireView().findViewById<VideoLoadView>(R.id.video_load_view)?.setVisibleAnimate(View.GONE)
                        } else {
                            requireView().findViewById<LingoVideoView>(R.id.video_view).setShowBuffering(true)
                        }
                        // Sends the analytics event and the server play log once, then clears the
                        // flag so pause and resume cycles are not counted again.
                        if (playReportPending) {
                            playReportPending = false
                            playCount += 1
                            doUmsAction("play_video", UmsParam("play_count", playCount.toString()), UmsParam("state", if (networkConnected) "0" else "1"))
                            UserActionApi.logVideoWorkPlay(videoWorkInfo.videoWork.id)
                        }
                        seekBar.postDelayed(updateProgressRunnable, 1000L)
                        if (requireView().findViewById<ImageView>(R.id.iv_exo_first_frame)?.visibility != View.INVISIBLE)
                            requireView().findViewById<ImageView>(R.id.iv_exo_first_frame)?.visibility = View.INVISIBLE
                        // The navigation bar is hidden only while the video is ready and playing.
                        // Any other state, such as paused, buffering or ended, shows it again.
                        requireView().findViewById<ConstraintLayout>(R.id.fl_navigation).visibility = View.GONE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.fl_navigation).visibility = View.VISIBLE
                    }
                    // At the end the player rewinds to 0 and pauses, the cover image comes back,
                    // and the next playthrough is set up to be reported again.
                    if (playbackState == Player.STATE_ENDED) {
                        networkConnected = false
                        playReportPending = true
                        it.seekTo(0)
                        it.pause()
                        requireView().findViewById<ImageView>(R.id.iv_exo_first_frame)?.visibility = View.VISIBLE
                    }
                }
            })
            // The first prepare builds the same merged URI that retry uses. The second argument is
            // the current connectivity.
            val videoRes = VCUtil.buildMergeUri(courseKey, unitKey, videoWorkInfo.videoWork.videoWorkUrl, videoWorkInfo.videoWork.vttUrl)
            it.prepare(videoRes, NetworkChecker.isNetworkConnected())
            // Only the end of a drag seeks. Progress updates from the runnable do not trigger a
            // seek.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                // Seeks when the drag ends; progress is in ms (max is the duration).
                override fun onStopTrackingTouch(seekBar: SeekBar) = player.seekTo(seekBar.progress.toLong())
            })
        }
    }

    /**
     * publishedAtSec is a string of seconds, multiplied by 1000 for the formatter. For example
     * "120" becomes 120000 ms, and a value that is not a number falls back to 0.
     */
    private fun bindCourse() {
        requireView().findViewById<TextView>(R.id.tv_date).text =
            DateUtils.dmyTimeFormat.format((videoWorkInfo.videoWork.publishedAtSec.toLongOrNull() ?: 0L) * 1000)
        requireView().findViewById<TextView>(R.id.tv_play_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.playCount)
        requireView().findViewById<TextView>(R.id.tv_vote_count).text =
            VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        // Without a work id the vote view is disabled and no vote request is made.
        if (videoWorkInfo.videoWork.id.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_vote_count).isEnabled = false
        } else {
            // zip emits only when both the count and the state requests succeed. On any error the
            // model's vote count stays on screen and no click listener is attached, so taps do
            // nothing.
            Single.zip(
                VideoCourseApi.IMPL.getVoteCount(videoWorkInfo.videoWork.id),
                VideoCourseApi.IMPL.getVoteState(videoWorkInfo.videoWork.id),
                { countModel: VideoWorkVoteCountResponseModel, voteState: VoteStateResponseModel ->
                    Pair(countModel, voteState)
                }
            ).subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe { pair, error ->
                    if (error == null) {
                        requireView().findViewById<TextView>(R.id.tv_vote_count).isEnabled = true
                        voted = pair.second.voted
                        requireView().findViewById<TextView>(R.id.tv_vote_count).text =
                            VCUtil.formatCount(pair.first.count)
                        requireView().findViewById<TextView>(R.id.tv_vote_count).isSelected =
                            voted
                        requireView().findViewById<TextView>(R.id.tv_vote_count)
                            .setDebouncedClickListener {
                                // Selected means already voted, so a tap cancels the vote.
                                val tv = requireView().findViewById<TextView>(R.id.tv_vote_count)
                                if (tv.isSelected) applyUnvote() else applyVote()
                                // The vote or unvote is applied first, based on the old state, and
                                // only then is the selection flipped; voted copies the new state.
                                tv.isSelected = !tv.isSelected
                                voted = tv.isSelected
                            }
                    }
                }.addToFragment(this)
        }
    }

    private fun bindDubbing() {
        // Opens the process activity for this work's course, then logs "click_dubbing".
        requireView().findViewById<ShadowTextView>(R.id.tv_dubbing).setDebouncedClickListener {
            VideoCourseProcessActivity.launchWithId(mContext, videoWorkInfo.videoCourseInfo.id, 3)
            doUmsAction("click_dubbing")
        }
    }

    private fun bindOtherWork() {
        // The ViewModel is scoped to this fragment. The work id is set before the observers below
        // are attached, so loading uses this work's id.
        val otherWorkViewModel = ViewModelProviders.of(this@UserOtherVideoWokFragment)[OtherVideoWorkViewModel::class.java].apply {
            videoWorkId = videoWorkInfo.videoWork.id
        }
        val adapter = OtherVideoWorkAdapter(object : RetryCallback {
            override fun retry() = otherWorkViewModel.retry()
        }).apply {
            // A work by the logged-in user opens VideoCoursePublishFragment. Any other user's work
            // opens a new instance of this fragment with source "user_other_work".
            setItemClickListener { position, item ->
                doUmsAction("click_other_work")
                if (item.userBrief.login != UserHelper.getLoginName()) {
                    replaceFragment(newInstance(item, "user_other_work"))
                } else {
                    replaceFragment(VideoCoursePublishFragment.newInstance(item, "publish_rank"))
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_other_video_work).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.addItemDecoration(OtherWorkItemDecoration())
        }
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed even if
        // the fragment itself stays.
        otherWorkViewModel.pagedList.observe(viewLifecycleOwner, Observer { updateOtherWorks(adapter, it) })
        otherWorkViewModel.loadMoreState.observe(viewLifecycleOwner, Observer { applyLoadState(adapter, it) })
    }

    private fun updateOtherWorks(adapter: OtherVideoWorkAdapter, pagedList: PagedList<VideoWorkInfoModel>?) {
        adapter.submitList(pagedList)
        // The list, divider and suggestion label show only when the current list has at least one
        // item. A null list counts as 0. INVISIBLE keeps their layout space when there are none.
        requireView().findViewById<RecyclerView>(R.id.rv_other_video_work).visibility = if (adapter.currentList?.size ?: 0 > 0) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.v_suggest).visibility = if (adapter.currentList?.size ?: 0 > 0) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_suggest).visibility = if (adapter.currentList?.size ?: 0 > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun applyLoadState(adapter: OtherVideoWorkAdapter, loadState: PagingLoadState?): Unit {
        // Passes paging load state to the adapter, whose retry callback calls back into the
        // ViewModel's retry.
        adapter.setLoadState(loadState)
    }

    private fun loadPlayCount() {
        // On success the server's play count replaces the one from the model. On error the model
        // value set by bindCourse stays.
        VideoCourseApi.IMPL.getPlayCount(videoWorkInfo.videoWork.id).subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.mainThread())
            .subscribe { it, e ->

                if (e == null) {
                    requireView().findViewById<TextView>(R.id.tv_play_count).text = VCUtil.formatCount(it.count)
                }
            }.addToFragment(this@UserOtherVideoWokFragment)
    }

    private fun bindAuthor() {
        // Author name and avatar come straight from the work model, with no extra request.
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = videoWorkInfo.userBrief.nickName
        requireView().findViewById<RoundImageView>(R.id.riv_avatar).run {
            ImageLoader.loadAvatar(this, videoWorkInfo.userBrief.avatar)
        }
    }

    //打开网络异常窗口
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Acts only on Wi-Fi state broadcasts whose network info reports DISCONNECTED. Missing
            // info is ignored.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                if (info?.state == NetworkInfo.State.DISCONNECTED) {
                    showWifiChangeDialog()
                }
            }
        }
    }

    private fun showWifiChangeDialog() {
        // Runs only when the stored date differs from DateUtils.currentDate and Wi-Fi is not
        // connected. The date is stored before the dialog shows, so the dialog appears at most
        // once per currentDate value, even though every ready-and-playing state calls this method.
        if (AccountModule.instance.getString("sp.string.video_wifi_type1", "") != DateUtils.currentDate && !NetworkChecker.isWifiConnected()) {
            AccountModule.instance.put("sp.string.video_wifi_type1", DateUtils.currentDate)
            // Playback pauses before the user chooses. "Continue" resumes it, while "pause" or
            // cancelling leaves it paused.
            view?.findViewById<LingoVideoView>(R.id.video_view)?.player?.pause()
            context?.let {
                AlertDialog.Builder(it).apply {
                    setCancelable(true)
                    setTitle(R.string.network_change_title)
                    setPositiveButton(R.string.network_continue_play) { dialog, _ ->
                        dialog.dismiss()
                        view?.findViewById<LingoVideoView>(R.id.video_view)?.player?.play()
                    }
                    setNegativeButton(R.string.network_pause_play) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            }
        }
    }

    private fun applyVote() {
        // Adjusts the vote count held in videoWorkInfo and redraws it right away. Example: a count
        // of 10 is shown as the formatted 11.
        UserActionApi.logVideoWorkVote(videoWorkInfo.videoWork.id)
        videoWorkInfo.videoWork.voteCount += 1
        requireView().findViewById<TextView>(R.id.tv_vote_count).text = VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        doUmsAction("vote")
    }

    private fun applyUnvote() {
        // Mirrors applyVote. Example: a count of 11 drops to 10 and is redrawn through
        // formatCount.
        UserActionApi.logVideoWorkUnvote(videoWorkInfo.videoWork.id)
        videoWorkInfo.videoWork.voteCount -= 1
        requireView().findViewById<TextView>(R.id.tv_vote_count).text = VCUtil.formatCount(videoWorkInfo.videoWork.voteCount)
        doUmsAction("unvote")
    }
}
