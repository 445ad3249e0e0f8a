/*
 * Adapts a circular trigger view and a waveform view to RecorderView by switching which of two
 * layouts is visible. start shows the trigger layout and hides the recording layout, stop reverses
 * that, and release hides only the recording layout. Enable and disable act on both views
 * together, and volume becomes the waveform's amplitude. With animate set, appear and disappear
 * only attach or remove a spring listener on the trigger view; without it, they set that view's
 * visibility directly.
 */
package app.recordview

import android.view.View

import com.liulishuo.lingochamp.exercise.base.ui.view.record.CircleRecordView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView

import com.facebook.rebound.SpringSystem

class CircleRecordingUi(
        private val recorderTriggerView: CircleRecordView,
        private val recordingView: WaveformView,
        private val recorderTriggerLayout: View,
        private val recordingLayout: View) : RecorderView {

    override fun getWaveformView(): View = recorderTriggerView

    override fun getHintView(): View = recordingView

    override fun disable() {
        recorderTriggerView.isEnabled = false
        recordingView.isEnabled = false
    }

    override fun enable() {
        recorderTriggerView.isEnabled = true
        recordingView.isEnabled = true
    }

    override fun setVolume(volume: Float) {
        recordingView.setAmplitude(volume)
    }

    override fun start() {
        recordingLayout.visibility = View.INVISIBLE
        recorderTriggerLayout.visibility = View.VISIBLE
    }

    override fun stop() {
        recordingLayout.visibility = View.VISIBLE
        recorderTriggerLayout.visibility = View.INVISIBLE
    }

    override fun release() {
        recordingLayout.visibility = View.INVISIBLE
    }

    override fun disappear(listener: SpringSystem?, animate: Boolean) {
        if (animate) {
            recorderTriggerView.removeListener(listener)
        } else {
            recorderTriggerView.visibility = View.INVISIBLE
        }
    }

    override fun appear(listener: SpringSystem?, animate: Boolean) {
        if (animate) {
            recorderTriggerView.addListener(listener)
        } else {
            recorderTriggerView.visibility = View.VISIBLE
        }
    }
}
