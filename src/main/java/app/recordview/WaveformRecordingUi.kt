/*
 * Adapts a waveform view and its recording layout to RecorderView without a trigger view, so
 * getWaveformView returns null and appear and disappear do nothing. Volume sets the waveform
 * amplitude. start and release hide the recording layout with GONE so it takes no space, and stop
 * shows it again.
 */
package app.recordview

import android.view.View

import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView

import com.facebook.rebound.SpringSystem

class WaveformRecordingUi(
        private val waveform: WaveformView,
        private val recordingLayout: View) : RecorderView {

    override fun getWaveformView(): View? = null

    override fun disappear(listener: SpringSystem?, animate: Boolean) {
    }

    override fun setVolume(volume: Float) {
        waveform.setAmplitude(volume)
    }

    override fun getHintView(): View? = recordingLayout

    override fun disable() {
        waveform.isEnabled = false
        recordingLayout.isEnabled = false
    }

    override fun enable() {
        waveform.isEnabled = true
        recordingLayout.isEnabled = true
    }

    override fun start() {
        recordingLayout.visibility = View.GONE
    }

    override fun stop() {
        recordingLayout.visibility = View.VISIBLE
    }

    override fun appear(listener: SpringSystem?, animate: Boolean) {
    }

    override fun release() {
        recordingLayout.visibility = View.GONE
    }
}
