/*
 * Drives a recording panel through a small state machine of INIT, RECORDERING, UPLOADFAIL and
 * UPLOADSUCCESS. Clicks on the panel, wired up by setStateListener, go to onRecordClick. That
 * method updates the views and passes the current state to the caller. Other methods set the state
 * directly: setOnCompleteListener shows the upload-success look, and showQuestion shows the
 * upload-failed look. getWaveformView returns the guide image, not the waveform.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.record

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import app.recordview.OpenQuestionRecorderView

import com.facebook.rebound.SpringSystem

import app.build.RxSchedulers

class WaveformRecorderViewWithStateProxy(private val recordingLayout: View)
    : OpenQuestionRecorderView {
    private var waveformView: WaveformView = recordingLayout.findViewById<WaveformView>(R.id.waveform_recording)
    private var guideImage: ImageView = recordingLayout.findViewById<ImageView>(R.id.iv_recorder_guide)
    private var stateText: TextView = recordingLayout.findViewById<TextView>(R.id.tv_recorder_state)
    /**
     * Changed only by onRecordStart, onRecordClick's INIT branch, setOnCompleteListener and
     * showQuestion.
     */
    private var state: OpenQuestionRecorderStateEnum = OpenQuestionRecorderStateEnum.INIT
    /**
     * Reset when a click moves the panel from INIT into RECORDERING, and read by the debounce
     * check in onRecordClick.
     */
    private var stateStartTime = SystemClock.elapsedRealtime()

    private fun invokeDoneCallback(uiDoneCallback: () -> Unit) {
        uiDoneCallback()
    }

    override fun onRecordStart() {
        // Returns to INIT and restores the idle look through stop.
        state = OpenQuestionRecorderStateEnum.INIT
        stop()
    }

    override fun start() {
        // Hides the whole panel. onRecordClick also calls this on a click in UPLOADFAIL.
        recordingLayout.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    override fun stop() {
        // Sets the idle look: waveform hidden, guide image shown. The tip text is not changed
        // here, so it keeps whatever was shown last.
        recordingLayout.visibility = View.VISIBLE
        waveformView.visibility = View.GONE
        guideImage.visibility = View.VISIBLE
        stateText.visibility = View.VISIBLE
        guideImage.setBackgroundResource(R.drawable.exercise_recorder_image_bg)
        guideImage.setImageResource(R.drawable.exercise_ic_recorder_guide)
        stateText.setTextColor(Color.rgb(153,153,153))
        stateText.textSize = 16f
    }

    override fun disappear(springSystem: SpringSystem?, animate: Boolean) {
    }

    override fun appear(springSystem: SpringSystem?, animate: Boolean) {
    }

    override fun setVolume(volume: Float) {
        waveformView.setAmplitude(volume)
    }

    override fun getWaveformView(): View? = guideImage

    override fun getHintView(): View? = recordingLayout

    override fun setOnCompleteListener(uiDoneCallback: () -> Unit) {
        // Once the panel is in UPLOADSUCCESS, a click falls into the empty branch of
        // onRecordClick.
        state = OpenQuestionRecorderStateEnum.UPLOADSUCCESS
        disable()
        recordingLayout.visibility = View.VISIBLE
        waveformView.visibility = View.GONE
        guideImage.visibility = View.VISIBLE
        stateText.setTextColor(Color.rgb(153,153,153))
        stateText.text = recordingLayout.resources.getString(R.string.open_question_recorder_state_tip_upload_success)
        guideImage.setBackgroundResource(0)
        guideImage.setImageResource(R.drawable.ic_op_upload_success)
        // Runs the caller's callback on the UI thread 500 ms after the success look is shown.
        guideImage.postDelayed(
            {
                invokeDoneCallback(uiDoneCallback)
            },
            500
        )

    }

    override fun release() {
        recordingLayout.visibility = View.GONE
    }

    override fun showQuestion() {
        // In UPLOADFAIL, the next click hides the panel through start and reports UPLOADFAIL to
        // the caller.
        state = OpenQuestionRecorderStateEnum.UPLOADFAIL
        enable()
        recordingLayout.visibility = View.VISIBLE
        waveformView.visibility = View.GONE
        guideImage.visibility = View.VISIBLE
        stateText.setTextColor(Color.rgb(153,153,153))
        stateText.text = recordingLayout.resources.getString(R.string.open_question_recorder_state_tip_upload_failed)
        guideImage.setBackgroundResource(R.drawable.exercise_recorder_image_bg)

        guideImage.setImageResource(R.drawable.exercise_ic_recorder_upload_fail)
    }

    enum class OpenQuestionRecorderStateEnum {
        INIT, RECORDERING, UPLOADSUCCESS, UPLOADFAIL
    }

    override fun disable() {
        waveformView.isEnabled = false
        recordingLayout.isEnabled = false
    }

    override fun enable() {
        waveformView.isEnabled = true
        recordingLayout.isEnabled = true
    }

    @SuppressLint("CheckResult")
    private fun scheduleStopTip() {
        val stopTip = recordingLayout.resources.getString(R.string.open_question_recorder_state_tip_effective_recording)
        stateText.text = stopTip
        val stopTipChange = recordingLayout.resources.getString(R.string.open_question_recorder_state_tip_stop_recording)
        // Uses the same 15 s as debounceTime in setStateListener, so the green stop tip appears
        // about when a stop click starts being passed on. The subscription is not stored.
        Observable
                .just(stopTipChange)
                .delay(15, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe {
                    showStopTip(it)
                }
    }

    private fun showStopTip(text: String) {
        stateText.text = text
        stateText.setTextColor(Color.rgb(0,199,133))
    }

    private fun onRecordClick(clickCallback: (OpenQuestionRecorderStateEnum) -> Unit, debounceTime: Long) {
        // A click in UPLOADSUCCESS hits the empty else branch and does nothing.
        when (state) {
            OpenQuestionRecorderStateEnum.INIT -> {
                stateStartTime = SystemClock.elapsedRealtime()
                guideImage.visibility = View.INVISIBLE
                waveformView.visibility = View.VISIBLE
                enable()
                scheduleStopTip()
                // The callback gets INIT, because the state is advanced only after this call.
                clickCallback(state)
                state = OpenQuestionRecorderStateEnum.RECORDERING
            }
            OpenQuestionRecorderStateEnum.RECORDERING -> {
                // Example: a click 9 s into recording gives 9000 < 15000, so only the red tip
                // shows. A click at 16 s passes RECORDERING to the callback. Neither case changes
                // the state here.
                if (SystemClock.elapsedRealtime() - stateStartTime < debounceTime) {
                    showEffectiveRecordingTip()
                } else clickCallback(state)
            }
            OpenQuestionRecorderStateEnum.UPLOADFAIL -> {
                start()
                clickCallback(state)
            }
            else -> {
            }
        }

    }

    override fun setStateListener(clickCallback: (OpenQuestionRecorderStateEnum) -> Unit) {
        // Stopping earlier than this after the recording started only shows a tip
        val debounceTime = 15000L
        // Replaces any earlier click listener on the panel, so each call installs a new callback
        // with a fresh debounce value.
        recordingLayout.setOnClickListener {
            onRecordClick(clickCallback, debounceTime)
        }
    }

    private fun showEffectiveRecordingTip() {
        val effectiveRecordingTip = recordingLayout.resources.getString(R.string.open_question_recorder_state_tip_effective_recording)
        stateText.text = effectiveRecordingTip
        // This tip is red, while the later stop tip in showStopTip is green.
        stateText.setTextColor(Color.rgb(255,89,65))
    }
}
