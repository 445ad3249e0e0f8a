/*
 * Combines a play/pause control icon with a time bar and labels for played and total time, all
 * inflated from a layout into this FrameLayout. The player pushes positions through
 * updateProgress, which refreshes the labels and the LingoTimeBar, and the scrub listener is
 * handed to the bar. start and stop swap the pause and play images and keep the playing flag.
 * Click handling reads that flag to report the current status before forwarding the click. Show
 * and hide toggle visibility without animation and complete synchronously.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingoplayer.view.LingoTimeBar
import com.liulishuo.lingoplayer.view.ScrubViews
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 音频按钮和进度条
 */
class DragAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AudioPlayerView {

    /**
     * Public and nullable. If the inflated layout has no control_icon it stays null, and clicks,
     * enable state and icon swaps then do nothing.
     */
    var mControlIcon: ImageView? = null

    private var progressBar: LingoTimeBar? = null
    private var totalTimeView: TextView? = null
    private var playedTimeView: TextView? = null

    // 判断播放状态
    private var playing = false

    init {
        // With attachToRoot true the inflated children go directly under this view, and bindViews
        // looks them up through the returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_audio_progress_player, this, true)
        bindViews(view)
        // Starts INVISIBLE rather than GONE, so the view already takes layout space before show is
        // called.
        visibility = INVISIBLE
    }

    private fun bindViews(
        view: View
    ) {
        mControlIcon = view.findViewById(R.id.control_icon)
        progressBar = view.findViewById(R.id.audio_progress)
        playedTimeView = view.findViewById(R.id.audio_played_time)
        totalTimeView = view.findViewById(R.id.audio_total_time)
    }

    override fun updateProgress(position: Long, duration: Long, bufferedPosition: Long, playing: Boolean) {
        super.updateProgress(position, duration, bufferedPosition, playing)
        // formatTime treats both values as milliseconds, so position and duration must use that
        // unit.
        playedTimeView?.text = position.formatTime()
        totalTimeView?.text = duration.formatTime()
        progressBar?.setPosition(position)
        progressBar?.setBufferedPosition(bufferedPosition)
        progressBar?.setDuration(duration)
    }

    override fun show(completeCallback: CompletionCallback) {
        visibility = VISIBLE
        completeCallback.onComplete()
    }

    override fun hide(completeCallback: CompletionCallback) {
        visibility = INVISIBLE
        completeCallback.onComplete()
    }

    override fun setEnable(enable: Boolean) {
        // Only the icon and the bar are toggled, not this container. handleClick checks the icon's
        // own isEnabled.
        mControlIcon?.isEnabled = enable
        progressBar?.isEnabled = enable
    }

    override fun setOnControlClickListener(onControlClickListener: (AudioPlayerView) -> Unit) {
        mControlIcon?.setOnClickListener { view ->
            handleClick(onControlClickListener)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun setOnScrubListener(scrubListener: ScrubViews.ScrubListener) {
        super.setOnScrubListener(scrubListener)
        // The listener goes both to the interface's default handling through super and to the time
        // bar.
        progressBar?.setListener(scrubListener)
    }

    override fun setActive(active: Boolean) {
        // no-op
    }

    override fun start() {
        // Pause image while playing. The playing flag set here is what handleClick reports in the
        // analytics event.
        mControlIcon?.setImageResource(R.drawable.ic_cc_pause_m)
        playing = true
    }

    override fun stop() {
        mControlIcon?.setImageResource(R.drawable.ic_cc_play_m)
        playing = false
    }

    private fun handleClick(onControlClickListener: ((AudioPlayerView) -> Unit)?) {
        // The event records the state before the click, so tapping while playing sends
        // current_status "playing". It is sent before the listener runs, so whatever start or stop
        // the listener triggers does not change the reported status.
        if (mControlIcon?.isEnabled == true) {
            UmsEventDispatcher.createBuilder("click_audio_btn")
                .withParams(hashMapOf("current_status" to if (playing) "playing" else "paused"))
                .attachAssembler(Assembler())
                .withDefaults()
                .withContext()
                .withExtras()
                .build()
                .send()
            onControlClickListener?.invoke(this@DragAudioView)
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping the sub-second part, and shows
     * hours only when they are non-zero. For example, 3725000 ms is 3725 s, giving h=1, m=2, s=5
     * and "1:02:05". 65000 ms gives "01:05".
     */
    private fun Long.formatTime(): String {
        val seconds = this / 1000
        val s = seconds % 60
        val m = (seconds / 60) % 60
        val h = seconds / (60 * 60)
        return if (h > 0) {
            String.format("%d:%02d:%02d", h, m, s)
        } else {
            String.format("%02d:%02d", m, s)
        }
    }
}
