/*
 * Wraps the arrow buttons, the recorder view and two audio player views found under one root view.
 * Construction looks up the views, shows the operate area and the circle player, and hides the
 * slow player. It then hands both players and a background view to a MultiAudioPlayerProxy, and
 * every later audio call goes through that proxy. Arrow visibility is recomputed from an index and
 * bounds on each updateArrows call, and arrow clicks are forwarded to a ControlsListener.
 */
package com.liulishuo.lingochamp.exercise.present

import android.view.View
import android.widget.ImageView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.CircleAudioPlayer
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.LowSpeedAudioPlayer
import com.liulishuo.lingochamp.exercise.base.ui.view.record.CircleRecordView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PresentControls(rootView: View) {
    interface ControlsListener {
        fun onBackClick()
        fun onForwardClick()
    }

    private val backArrow = rootView.findViewById<View>(R.id.back_arrow)
    private val forwardArrow = rootView.findViewById<ImageView>(R.id.forward_arrow)
    private val recorder = rootView.findViewById<View>(R.id.recorder)
    private val operateArea = rootView.findViewById<View>(R.id.operate_area).apply {
        visibility = View.VISIBLE
    }
    /**
     * Assigned once in init; the private setter keeps outside code from swapping the proxy that
     * the audio methods delegate to.
     */
    var audioProxy: MultiAudioPlayerProxy
        private set

    init {
        val circleAudioView = rootView.findViewById<CircleAudioPlayer>(R.id.audio_player)
        val slowAudioView = rootView.findViewById<LowSpeedAudioPlayer>(R.id.slow_audio_player)
        val bgView = rootView.findViewById<View>(R.id.audio_player_bg)
        audioProxy = MultiAudioPlayerProxy(slowAudioView, circleAudioView, bgView)
        circleAudioView.apply {
            visibility = View.VISIBLE
            alpha = 1f
        }
        slowAudioView.apply {
            visibility = View.GONE
            alpha = 1f
        }
    }

    fun resetRecorder() {
        // The smart cast works because recorder is a private val. A CircleRecordView is dimmed,
        // and any other view is only disabled.
        if (recorder is CircleRecordView) {
            recorder.dim()
        } else {
            recorder.isEnabled = false
        }
    }

    /**
     * Each click calls the listener first and then reports the click to the Sensors Data tracker.
     * Calling this again replaces both click handlers.
     */
    fun setArrowListener(l: ControlsListener) {
        forwardArrow.setOnClickListener {
            l.onForwardClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        backArrow.setOnClickListener {
            l.onBackClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Example with min 0 and max 3 and isLastTask true: index 0 hides back, index 2 shows both
     * arrows with the end-next icon, and index 3 hides forward. The hide indices default to -1 so
     * that they match no ordinary index. INVISIBLE keeps the arrows' layout space.
     */
    fun updateArrows(index: Int, min: Int, max: Int, hideBackAt: Int = -1, hideForwardAt: Int = -1, isLastTask: Boolean = false) {
        if (index != hideBackAt && index > min) {
            backArrow.visibility = View.VISIBLE
        } else {
            backArrow.visibility = View.INVISIBLE
        }
        if (index != hideForwardAt && index < max) {
            forwardArrow.visibility = View.VISIBLE
            if (index == max - 1 && isLastTask) {
                forwardArrow.setImageResource(R.drawable.ic_exercise_video_end_next)
            } else {
                forwardArrow.setImageResource(R.drawable.exercise_ic_video_next)
            }
        } else {
            forwardArrow.visibility = View.INVISIBLE
        }
    }

    fun bindPlaybackListener() {
        // The callback object overrides nothing, so no completion work is attached.
        audioProxy.hide(object : AudioPlayerView.CompletionCallback {})
    }

    fun bindEndListener() {
        audioProxy.show(object : AudioPlayerView.CompletionCallback {})
    }

    fun seekAudioTo(step: Int = 0) {
        // The step, 0 by default, is passed to the proxy as its click count.
        audioProxy.setClickCount(step)
    }

    fun stopAudio() {
        audioProxy.stop()
    }

    fun setAudioEnabled(enabled: Boolean) {
        audioProxy.setEnable(enabled)
    }

    fun setSpeedClickListener(onClickListener: (AudioPlayerView, Float) -> Unit) {
        audioProxy.setOnSpeedChangeListener(onClickListener)
    }

    fun disableArrows() {
        backArrow.isEnabled = false
        forwardArrow.isEnabled = false
    }

    fun enableArrows() {
        backArrow.isEnabled = true
        forwardArrow.isEnabled = true
    }

    fun setPlaybackSpeed(speed: Float) {
        audioProxy.setSpeed(speed)
    }
}
