/*
 * Drives the video course detail screen's overlay from a VideoCoursePlayer. It registers itself
 * for the player's position events and play-state changes, and turns them into the remaining-time
 * text, seek bar progress, loading tips, pause overlay, cover image and play button. The clip is
 * the window from videoOffset to videoOffset plus duration, in milliseconds. With both still at
 * zero, any position above zero counts as past the end. When a position passes the window's end,
 * onEvent marks the clip ended, rewinds to its start and pauses, and the play button then replays
 * it. seekTo moves the player, seek bar and time text together and can hold back later time-text
 * updates.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.widget.FloatStrokeSentenceView
import com.liulishuo.lingochamp.videocourse.widget.PlayerLoadingTips
import com.liulishuo.lingochamp.videocourse.widget.VCSeekBarThumbDrawable
import glide.image.ImageLoader
import app.util3.setDebouncedClickListener

class VideoCourseDetailUiController(
    youTubePlayer: VideoCoursePlayer,
    rootView: View,
    videoCourseModel: VideoCourseModel
) : VideoCoursePlayer.PlayerEventListener,
    VideoCoursePlayer.PlayStateListener {

    /**
     * Mirrors the last state passed to dispatchPlayState; the pause button acts only while this is
     * true and the play button only while it is false.
     */
    private var playing = false

    /**
     * Set by seekTo and cleared when the play button starts playback; while true, onEvent leaves
     * the time text showing the seek target.
     */
    private var suppressTimeUpdate = false

    var onReplay: (() -> Unit)? = null
    var seekbarListener: SeekbarListener? = null
    private var onResume: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null

    /**
     * Start of the clip within the video and the clip's length, both in milliseconds; the clip
     * ends at videoOffset + duration.
     */
    private var videoOffset = 0
    private var duration = 0

    private var touchBlocked = false
    /**
     * Set by onEvent when a position passes the clip end; while true, onPlayStateChanged reports
     * ENDED in place of the player's state, and the play button replays instead of resuming.
     */
    private var ended = false
    /**
     * Starts true and no member here writes it, so the rewind-on-end and replay branches are
     * taken.
     */
    private var seekEnabled = true

    /**
     * Cleared the first time the player reports READY or PLAYING, so the cover hides once and no
     * later state shows it again.
     */
    private var coverShowing = true
    private val player = youTubePlayer
    private val coverView: ImageView = rootView.findViewById(R.id.iv_cover_view)
    val titleView: TextView = rootView.findViewById(R.id.tv_detail_title)
    private val pauseButton: View = rootView.findViewById(R.id.btn_pause_view)
    private val pauseUiContainer: View = rootView.findViewById(R.id.fl_pause_ui_container)
    private val playPauseButton: View = rootView.findViewById(R.id.play_pause_button)
    private val loadingTipsContainer: View = rootView.findViewById(R.id.ll_loading_tip)
    private val tipsView: PlayerLoadingTips = rootView.findViewById(R.id.tv_tips)
    private val currentTimeView: TextView = rootView.findViewById(R.id.tv_current_time)
    private val sourceView: TextView = rootView.findViewById(R.id.cftv_source)
    val sentenceView: FloatStrokeSentenceView = rootView.findViewById(R.id.vsv_detail)
    val closeButton: View = rootView.findViewById(R.id.iv_detail_close)
    val shareButton: View = rootView.findViewById(R.id.iv_detail_share)
    val navigationLevelView: TextView = rootView.findViewById(R.id.tv_navigation_level)
    private val seekBar: AnchorSeekBar = rootView.findViewById(R.id.anchor_seek_bar)

    init {
        ImageLoader.load(coverView, videoCourseModel.coverUrl)
        pauseButton.setDebouncedClickListener {
            if (playing) {
                player.pause()
            }
        }

        // Ignored while playing. After the clip ended, it clears ended and calls onReplay before
        // play; onEvent has already rewound to videoOffset. Either branch clears
        // suppressTimeUpdate, so the next position updates the time text again.
        playPauseButton.setDebouncedClickListener {
            if (playing) {
                return@setDebouncedClickListener
            }
            onPause?.invoke()
            if (ended) {
                ended = false
                if (seekEnabled) {
                    onReplay?.invoke()
                    suppressTimeUpdate = false
                    player.play()
                }
            } else {
                suppressTimeUpdate = false
                player.play()
                onResume?.invoke()
            }
        }

        youTubePlayer.setVolume(100)
        youTubePlayer.addEventListener(this)
        youTubePlayer.addStateListener(this)
        initSeekBar()
    }

    /**
     * PAUSED, ENDED and every other non-PLAYING state leave playing false, so only PLAYING lets
     * the pause button act.
     */
    private fun dispatchPlayState(state: VideoCoursePlayer.PlayState) {
        when (state) {
            VideoCoursePlayer.PlayState.PLAYING -> {
                this.playing = true
                onVideoPlaying()
            }
            VideoCoursePlayer.PlayState.PAUSED -> {
                this.playing = false
                onVideoPaused()
            }
            VideoCoursePlayer.PlayState.ENDED -> {
                this.playing = false
                onVideoEnded()
            }
            else -> {
                this.playing = false
                onVideoPaused()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText(pos: Int) {
        // Shows the time left in the clip, not the time elapsed. For example, duration 90000,
        // videoOffset 10000 and pos 40000 give 90000 - 30000 = 60000 ms, shown as 01:00. Minutes
        // wrap at 60, so an hour or more loses its hours.
        val totalLength = duration - (pos - videoOffset)
        val curSec = totalLength / 1000 % 60
        val curMin = totalLength / 1000 / 60 % 60
        currentTimeView.text = String.format("%02d:%02d", curMin, curSec)
        currentTimeView.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSeekBar() {
        seekBar.resetTint()
        // The seek bar reports milliseconds, but the player's seekTo takes seconds, so 12500
        // becomes 12.5.
        seekBar.seekListener = {
            player.seekTo(it / 1000f)
        }

        seekBar.setOnTouchListener { view, event ->
            onSeekTouch(view, event)
        }

        seekBar.thumb = VCSeekBarThumbDrawable()
    }

    private fun onSeekTouch(view: View, event: MotionEvent): Boolean {
        return !touchBlocked
    }

    private fun onVideoEnded() {
        VideoCourseLogger.i("uicontroller", "onVideoEnd")
    }

    private fun onVideoPaused() {
        VideoCourseLogger.i("uicontroller", "onVideoPause")
    }

    private fun onVideoPlaying() {
        VideoCourseLogger.i("uicontroller", "onVideoPlay")
    }

    fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun setTouchBlocked(boolean: Boolean) {
        this.touchBlocked = boolean
    }

    fun setSourceText(text: String) {
        sourceView.text = text
    }

    override fun onEvent(player: VideoCoursePlayer, time: Int) {
        seekBar.onVideoTimeChanged(time)
        // past the end of the clip: rewind to its start and pause
        val wasEnded = ended
        // Strictly greater, so a position equal to videoOffset + duration is still inside the
        // clip. For example, with offset 10000 and duration 90000, the clip counts as ended from
        // 100001.
        ended = time > (duration + videoOffset)
        if (ended) {
            if (seekEnabled) {
                seekTo(videoOffset)
                // Once per end of the clip: the host decides what follows the rewind.
                if (!wasEnded) {
                    seekbarListener?.onSeek2Start()
                }
            }
            this.player.pause()
        }

        // Skipped after a suppressed seek or the rewind above, so the seek's own time text stays in
        // place.
        if (!suppressTimeUpdate && !(ended && seekEnabled)) {
            updateTimeText(time)
        }
    }

    override fun onPlayStateChanged(player: VideoCoursePlayer, state: VideoCoursePlayer.PlayState) {
        // Once ended, every later state, even PLAYING, reaches dispatchPlayState as ENDED, so
        // playing stays false until the play button clears ended. The seek bar and the views below
        // still get the player's real state.
        dispatchPlayState(if (ended) VideoCoursePlayer.PlayState.ENDED else state)
        seekBar.onPlayStateChanged(state)
        if (state == VideoCoursePlayer.PlayState.BUFFERING) {
            loadingTipsContainer.visibility = View.VISIBLE
            tipsView.visibility = View.VISIBLE
        } else {
            loadingTipsContainer.visibility = View.GONE
            tipsView.visibility = View.INVISIBLE
        }

        if (state == VideoCoursePlayer.PlayState.PLAYING) {
            pauseUiContainer.visibility = View.GONE
        } else {
            pauseUiContainer.visibility = View.VISIBLE
        }

        if ((state == VideoCoursePlayer.PlayState.READY || state == VideoCoursePlayer.PlayState.PLAYING) && coverShowing) {
            coverShowing = false
            coverView.visibility = View.INVISIBLE
        }

        // The play button shows only when PAUSED, so it stays hidden during BUFFERING, IDLE and
        // ENDED.
        if (state == VideoCoursePlayer.PlayState.PAUSED) {
            playPauseButton.visibility = View.VISIBLE
        } else {
            playPauseButton.visibility = View.GONE
        }
    }

    /**
     * position is in milliseconds within the whole video. The time text is updated here at once.
     * Passing suppressTimeUpdate true keeps that text until play is pressed, while false lets
     * onEvent update it again. notify is passed on to the seek bar.
     */
    fun seekTo(position: Int, notify: Boolean = true, suppressTimeUpdate: Boolean = false) {
        this.suppressTimeUpdate = suppressTimeUpdate
        val timeS = position / 1000f
        player.seekTo(timeS)
        seekBar.setVideoProgress(position, notify)
        updateTimeText(position)
    }

    fun setDuration(duration: Int) {
        this.duration = duration
        seekBar.duration = duration
    }

    fun setVideoOffset(offset: Int) {
        this.videoOffset = offset
        this.seekBar.videoOffset = offset
    }
}
