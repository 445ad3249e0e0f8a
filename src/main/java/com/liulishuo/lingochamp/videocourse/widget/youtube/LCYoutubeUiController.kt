/*
 * Connects a VideoCoursePlayer to the controls of a course video screen: the play/pause button and
 * its mask, a seek bar with anchors and sections, a remaining-time label, buffering tips, a source
 * label and a loading cover. In init it registers itself as both event and state listener on the
 * player. Time ticks then arrive in onEvent and state changes in onPlayStateChanged, and both
 * update the shared flags playing, ended and suppressTimeUpdate that the public play, pause and
 * seek methods read. Times are kept in milliseconds and divided by 1000 for the player.
 * videoOffset places the clip inside the source video and duration is the clip length, so both
 * should be set before playback because end detection and the time label depend on them.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.widget.PlayerLoadingTips
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer.PlayState
import app.util3.setDebouncedClickListener
import app.log.UiLog
import glide.image.ImageLoader

class LCYoutubeUiController(
    videoPlayer: VideoCoursePlayer,
    rootView: View,
    videoCourseModel: VideoCourseModel
) : VideoCoursePlayer.PlayerEventListener, VideoCoursePlayer.PlayStateListener {
    private var playCallBack: (() -> Unit)? = null
    private var manualPlayCallBack: (() -> Unit)? = null
    /**
     * Start of the clip in the player's timeline, in ms; it is mirrored into the seek bar.
     */
    private var videoOffset = 0
    /**
     * Clip length in ms. Playback counts as ended once a tick passes duration + videoOffset.
     */
    private var duration = 0
    private var touchLocked = false
    private val panel: View = rootView.findViewById(R.id.panel)
    /**
     * When true, the seek bar container is visible only while the state is PAUSED.
     */
    private var seekbarContainerHidesOnPause = false
    private val playPauseContainer: View
    private val sourceText: TextView
    private val seekbarContainer: FrameLayout
    internal val seekBar: AnchorSeekBar = rootView.findViewById(R.id.anchor_seek_bar)
    private val currentTimeText: TextView
    private val loadingTip: View
    private val playPauseButton: ImageView
    private val tips: PlayerLoadingTips
    private val loadingBackground: ImageView
    private val loadingBackgroundContainer: View
    /**
     * Cached from the last handled state and true only for PLAYING; the play, pause and click
     * guards read this flag instead of querying the player.
     */
    private var playing = false
    /**
     * Set by onEvent when time passes the clip end. While it is true, onPlayStateChanged treats
     * any reported state as ENDED for the flags and controls.
     */
    private var ended = false
    /**
     * While true, player ticks do not overwrite the time label. Every path that starts playback
     * clears it.
     */
    private var suppressTimeUpdate = false
    private val player: VideoCoursePlayer
    private var showPauseButton = true
    private var autoReplay = true
    /**
     * Makes sure the cover is hidden only once, on the first READY or PLAYING state.
     */
    private var loadingCoverVisible = true
    internal var videoId: String = ""

    fun stopPlayback() {
        player.unMute()
    }

    fun startPlayback() {
        player.mute()
    }

    fun isPlaying() = playing

    fun pauseIfPlaying() {
        if (playing) {
            VideoCourseLogger.log("uicontroller", "pause()")
            player.pause()
        }
    }

    /**
     * Clearing both flags before play() lets the next ticks refresh the label, and they are not
     * read as a stale end.
     */
    fun playIfNotPlaying() {
        if (!playing) {
            VideoCourseLogger.log("uicontroller", "play()")
            suppressTimeUpdate = false
            ended = false
            player.play()
        }
    }

    /**
     * pos is in the player's timeline and gets no offset here: 12500 seeks the player to 12.5f
     * seconds. The seek bar and label update at once instead of waiting for the next tick.
     */
    fun seekTo(pos: Int, animateToPosition: Boolean = true, suppressTimeUpdate: Boolean = false) {
        this.suppressTimeUpdate = suppressTimeUpdate
        player.seekTo(pos / 1000.0f)
        seekBar.setVideoProgress(pos, animateToPosition)
        updateTimeText(pos)
    }

    /**
     * position is relative to the clip, so the offset is added for the player and the label but
     * not for the seek bar. With offset 30000 and position 5000, the player seeks to 35.0s and the
     * label is computed from 35000. On the Lingo player the speed is applied and the video
     * reloaded before the seek.
     */
    fun seekWithSpeed(position: Int, speed: Float) {
        if (player is VideoCourseLingoVideoPlayer) {
            player.run {
                setPlaybackSpeed(speed)
                loadVideo(videoId, false)
            }
        }
        player.seekTo((videoOffset + position) / 1000.0f)
        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices set progress without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(position, true)
        } else {
            seekBar.progress = position
        }
        updateTimeText(position + videoOffset)
    }

    /**
     * release chooses mute or unmute before seeking. Playback then starts the same way as in
     * playIfNotPlaying.
     */
    fun resumeWithSpeed(release: Boolean, position: Int, speed: Float) {
        if (release) player.mute() else player.unMute()
        seekWithSpeed(position, speed)
        if (!playing) {
            VideoCourseLogger.log("uicontroller", "play()")
            suppressTimeUpdate = false
            player.play()
            ended = false
        }
    }

    fun setVideoOffset(videoOffset: Int) {
        this.videoOffset = videoOffset
        seekBar.videoOffset = videoOffset
    }

    fun setDuration(duration: Int) {
        this.duration = duration
        seekBar.duration = duration
    }

    fun setSections(list: List<Section>?) {
        seekBar.sections = list
    }

    /**
     * Optional at runtime. It is invoked on replay only if it has been initialized.
     */
    lateinit var replayListener: () -> Unit

    init {
        player = videoPlayer
        // User seeks on the bar go straight to the player, converted from ms to seconds.
        seekBar.seekListener = {
            player.seekTo(it / 1000.0f)
        }
        seekBar.setOnTouchListener { _, _ -> !touchLocked }
        playPauseContainer = rootView.findViewById(R.id.fl_play_pause_container)
        sourceText = rootView.findViewById(R.id.cftv_source)
        seekbarContainer = rootView.findViewById(R.id.fl_seekbar)
        currentTimeText = rootView.findViewById(R.id.tv_current_time)
        loadingTip = rootView.findViewById(R.id.ll_loading_tip)
        playPauseButton = rootView.findViewById(R.id.play_pause_button)
        tips = rootView.findViewById(R.id.tv_tips)
        loadingBackground = rootView.findViewById(R.id.iv_loading_bg)
        loadingBackgroundContainer = rootView.findViewById(R.id.fl_loading_bg)
        initClickListeners()
        videoPlayer.setVolume(100)
        videoPlayer.addEventListener(this)
        videoPlayer.addStateListener(this)

        // This cover stays visible until hideCoverOnPlay first sees READY or PLAYING.
        ImageLoader.load(loadingBackground, videoCourseModel.coverUrl)
    }

    fun setAutoReplay(enabled: Boolean) {
        autoReplay = enabled
    }

    private fun hideCoverOnPlay(state: PlayState) {
        if (state == PlayState.READY || state == PlayState.PLAYING) {
            if (loadingCoverVisible) {
                loadingCoverVisible = false
                loadingBackgroundContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The button and its mask change only when showPauseButton is true. The source label shows in
     * PAUSED, ENDED and READY either way.
     */
    private fun updateControlsVisibility(state: PlayState) {
        if (showPauseButton) {
            playPauseButton.visibility = when (state) {
                PlayState.PAUSED, PlayState.ENDED, PlayState.READY -> View.VISIBLE
                else -> View.INVISIBLE
            }
            playPauseContainer.setBackgroundResource(
                when (state) {
                    PlayState.PAUSED, PlayState.ENDED, PlayState.READY -> R.color.bg_video_pause_mask
                    else -> android.R.color.transparent
                }
            )
        }
        sourceText.visibility = when (state) {
            PlayState.PAUSED, PlayState.ENDED, PlayState.READY -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    fun setTouchLocked(locked: Boolean) {
        touchLocked = locked
    }

    fun setSourceText(source: String) {
        sourceText.text = source
    }

    fun setVideoId(id: String) {
        videoId = id
    }

    private fun initClickListeners() {
        // Tapping the overlay can only pause. Starting playback goes through the button.
        playPauseContainer.setDebouncedClickListener {
            if (playing) {
                player.pause()
            }
        }

        // Presses are ignored while playing, and manualPlayCallBack runs on every other press.
        // After an end, replay happens only with autoReplay. Otherwise the start is left to
        // playCallBack, and this branch never calls player.play().
        playPauseButton.setDebouncedClickListener {
            if (playing) {
                return@setDebouncedClickListener
            }
            this.manualPlayCallBack?.invoke()

            if (ended) {
                ended = false
                if (autoReplay) {
                    if (this::replayListener.isInitialized) {
                        replayListener.invoke()
                    }
                    suppressTimeUpdate = false
                    player.play()
                }
            } else {
                suppressTimeUpdate = false
                playCallBack?.invoke()
            }
        }
    }

    fun getSeekBar(): AnchorSeekBar {
        return seekBar
    }

    /**
     * currentTime is in the player's timeline, in ms. With duration 60000 and offset 30000, a tick
     * at 90001 marks the clip ended. With autoReplay the player then seeks back to 30000, which
     * sets the label to 01:00 and clears suppression, and it then pauses.
     */
    override fun onEvent(player: VideoCoursePlayer, currentTime: Int) {
        seekBar.onVideoTimeChanged(currentTime)
        ended = currentTime > (duration + videoOffset)
        if (ended) {
            if (autoReplay) {
                seekTo(videoOffset)
            }
            this.player.pause()
        }
        // The overshooting tick is skipped when auto-replay has just reset the label, so the reset
        // value stays.
        if (!suppressTimeUpdate && !(ended && autoReplay)) {
            updateTimeText(currentTime)
        }
    }

    /**
     * Every state except PLAYING, including READY and BUFFERING, counts as not playing.
     */
    private fun handlePlayState(state: PlayState) {
        when (state) {
            PlayState.ENDED -> {
                playing = false
                onVideoEnd()
            }
            PlayState.PLAYING -> {
                playing = true
                onVideoPlay()
            }
            PlayState.PAUSED -> {
                playing = false
                onVideoPause()
            }
            else -> {
                playing = false
                onVideoPause()
            }
        }
    }

    // Shows the time left in the clip as mm:ss
    private fun updateTimeText(currentTime: Int) {
        // With duration 90000, offset 30000 and currentTime 45000, 75000 ms remain: 75 s is shown
        // as 01:15. Minutes wrap at 60.
        val timeInMs: Int = duration - (currentTime - videoOffset)
        val timeInSConut = timeInMs / 1000
        val second = timeInSConut % 60
        val minute = (timeInSConut / 60) % 60
        val time: String = String.format("%02d:%02d", minute, second)
        currentTimeText.text = time
    }

    /**
     * Only the playing flag and the controls get the ENDED override. The seek bar, tips, loading
     * tip and cover react to the raw state.
     */
    override fun onPlayStateChanged(player: VideoCoursePlayer, state: PlayState) {
        UiLog.info(this, "On state changed $state, ${System.identityHashCode(this)}")
        handlePlayState(
            if (ended) {
                PlayState.ENDED
            } else {
                state
            }
        )
        updateControlsVisibility(
            if (ended) {
                PlayState.ENDED
            } else {
                state
            }
        )
        seekBar.onPlayStateChanged(state)

        tips.visibility = if (state == PlayState.BUFFERING) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        if (seekbarContainerHidesOnPause) {
            seekbarContainer.visibility = when (state) {
                PlayState.PAUSED -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

        // Settled states hide the loading tip. Any other state shows it, and BUFFERING also clears
        // the panel background and hides the pause button.
        when (state) {
            PlayState.PLAYING, PlayState.PAUSED, PlayState.READY, PlayState.ENDED -> {
                panel.setBackgroundColor(
                    ContextCompat.getColor(
                        panel.context,
                        android.R.color.transparent
                    )
                )
                loadingTip.visibility = View.GONE
            }
            else -> {
                loadingTip.visibility = View.VISIBLE
                if (state == PlayState.BUFFERING) {
                    panel.setBackgroundColor(
                        ContextCompat.getColor(
                            panel.context,
                            android.R.color.transparent
                        )
                    )
                    if (showPauseButton) {
                        playPauseButton.visibility = View.INVISIBLE
                    }
                }
            }
        }
        hideCoverOnPlay(state)
    }

    private fun onVideoEnd() {
        VideoCourseLogger.log("uicontroller", "onVideoEnd")
    }

    private fun onVideoPause() {
        VideoCourseLogger.log("uicontroller", "onVideoPause")
    }

    private fun onVideoPlay() {
        VideoCourseLogger.log("uicontroller", "onVideoPlay")
    }

    fun setAnchors(anchors: List<Anchor>) {
        seekBar.anchors = anchors
    }

    fun setPlayCallBack(playCallBack: () -> Unit) {
        this.playCallBack = playCallBack
    }

    fun getPlayCallBack(): (() -> Unit)? {
        return playCallBack
    }

    fun setManualPlayCallBack(manualPlayCallBack: () -> Unit) {
        this.manualPlayCallBack = manualPlayCallBack
    }

    fun getManualPlayCallBack(): (() -> Unit)? {
        return manualPlayCallBack
    }

    fun getAnchors(): List<Anchor>? {
        return seekBar.anchors
    }

    fun setAnchorListener(listener: ((Anchor) -> Unit)?) {
        seekBar.anchorListener = listener
    }
}
