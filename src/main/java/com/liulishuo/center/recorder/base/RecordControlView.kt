/*
 * Inflates a record-control layout, wires its start and stop buttons to a bound BaseRecorder, and
 * switches the buttons, tip text and update-UI callbacks between a recording state and an idle
 * state. After bindRecorder registers the internal adapter on the recorder, recorder callbacks
 * pass through that adapter. The adapter forwards them to the record listener set from outside,
 * stops the player when recording starts, refreshes button state, feeds volume into the waveform,
 * reports failure or fluency success to the UMS listener and shows the score. Until bindRecorder
 * is called, button clicks do nothing because the recorder field is null.
 */
package com.liulishuo.center.recorder.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.logging.CenterLog
import app.recorder2.ScorerProcessResult
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.ui.widget.OriginalAudioPlayerButton
import com.liulishuo.ui.widget.ScoreAudioPlayerButton
import com.liulishuo.ui.widget.WaveformView

class RecordControlView<T : RecordConfig, K : ScorerProcessResult> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var recorder: BaseRecorder<T, K>? = null
    private var player: LingoPlayer? = null
    private var recordListener: DefaultRecordListener<T, K>? = null
    private var updateUiListener: UpdateUiListener? = null
    private var umsListener: UmsListener? = null
    /**
     * A single adapter instance is kept so the exact object added to a recorder can later be
     * removed from it.
     */
    private val listenerAdapter = RecordListenerAdapter()
    /**
     * Read only during init, so changing it afterwards does not attach or remove the start click
     * listener.
     */
    private var enableStartRecord = true

    lateinit var mBtnStartRecord: View
    private lateinit var btnStopRecord: View
    var mRecordWaveformView: WaveformView? = null
    var mBtnScoreAudio: ScoreAudioPlayerButton? = null
    var mBtnOriginalAudio: OriginalAudioPlayerButton? = null
    var mTvRecorderTip: TextView? = null

    init {
        var layoutRes = R.layout.view_record_control
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.RecordControlView, 0, 0).apply {
                try {
                    // A custom layout must still provide btn_start_record and btn_stop_record; the
                    // other three ids are read into nullable properties.
                    layoutRes = this.getResourceId(R.styleable.RecordControlView_controller_layout_id, R.layout.view_record_control)
                    // Without attributes this block is skipped and enableStartRecord keeps its
                    // default of true, matching the attribute default.
                    enableStartRecord = this.getBoolean(R.styleable.RecordControlView_enable_start_btn, true)
                    CenterLog.logDebug(this@RecordControlView, "mEnableStartRecord $enableStartRecord")
                } finally {
                    // Recycling in finally releases the TypedArray even if reading an attribute
                    // throws.
                    recycle()
                }
            }
        }
        LayoutInflater.from(context).inflate(layoutRes, this)
        mBtnStartRecord = findViewById(R.id.btn_start_record)
        // When disabled, the start button gets no click handler, but updateButtonState still shows
        // and hides it.
        if (enableStartRecord) {
            mBtnStartRecord.setDebouncedClickListener {
                recorder?.run {
                    // Together with the debounce, this check keeps a tap from starting a second
                    // recording while one is running.
                    if (!isRecording) {
                        start3()
                        umsListener?.onRecordStarted()
                    }
                }
            }
        }
        btnStopRecord = findViewById(R.id.btn_stop_record)
        btnStopRecord.setDebouncedClickListener {
            recorder?.run {
                // Stop acts only when isPaused is true, the same flag that makes updateButtonState
                // show this button.
                if (isPaused) {
                    stop()
                    umsListener?.onRecordStopped()
                }
            }
        }
        // The stop button also shows the waveform when the layout uses a WaveformView for it
        mRecordWaveformView = btnStopRecord as? WaveformView
        mBtnScoreAudio = findViewById(R.id.btn_score_audio)
        mBtnOriginalAudio = findViewById(R.id.btn_original_audio)
        mTvRecorderTip = findViewById(R.id.tv_record_tip)
    }

    fun bindRecorder(lingoRecorder: BaseRecorder<T, K>,
                     lingoPlayer: LingoPlayer,
                     avatar: String? = UserHelper.user.avatar) {
        // Rebinding the same recorder skips re-adding the adapter, so callbacks are not delivered
        // twice; a different recorder first loses the adapter on the old one.
        if (recorder != lingoRecorder) {
            recorder?.removeListener(listenerAdapter)
            recorder = lingoRecorder
            recorder?.addListener(listenerAdapter)
        }
        // The player is replaced on every call and is used here only to stop playback when
        // recording starts.
        player = lingoPlayer
        // Syncs the UI with the recorder's current state at bind time, so a recorder already
        // reporting isPaused shows the stop button at once.
        updateButtonState()
        mBtnScoreAudio?.setUserAvatar(avatar)
        mBtnScoreAudio?.reset()
    }

    /**
     * The recorder field is cleared, so a later bindRecorder with the same recorder adds the
     * listener again.
     */
    fun detachRecorder() {
        recorder?.removeListener(listenerAdapter)
        recorder = null
    }

    fun setRecordListener(recordListener: DefaultRecordListener<T, K>) {
        this.recordListener = recordListener
    }

    fun setUmsListener(umsListener: UmsListener) {
        this.umsListener = umsListener
    }

    fun setUpdateUiListener(listener: UpdateUiListener) {
        this.updateUiListener = listener
    }

    /**
     * Exactly one of the start or stop buttons is visible; both audio buttons are hidden in the
     * isPaused state.
     */
    private fun updateButtonState() {
        if (recorder?.isPaused == true) {
            mBtnStartRecord.visibility = View.INVISIBLE
            btnStopRecord.visibility = View.VISIBLE
            mBtnScoreAudio?.visibility = View.INVISIBLE
            mBtnOriginalAudio?.visibility = View.INVISIBLE
            updateUiListener?.onRecordingStarted()
            mTvRecorderTip?.setText(R.string.ui_click_stop_record)
        } else {
            mBtnStartRecord.visibility = View.VISIBLE
            btnStopRecord.visibility = View.INVISIBLE
            mBtnScoreAudio?.visibility = View.VISIBLE
            mBtnOriginalAudio?.visibility = View.VISIBLE
            updateUiListener?.onIdle()
            mTvRecorderTip?.setText(R.string.ui_click_start_record)
        }
    }

    interface UmsListener {
        fun onRecordStarted()
        fun onRecordSucceeded()
        fun onRecordStopped()
        fun onRecordFailed(throwable: Throwable)
    }

    interface UpdateUiListener {
        fun onRecordingStarted()
        fun onIdle()
    }

    /**
     * Inner class, so it reads the view's current listeners and player each time a callback fires
     * rather than capturing them at bind time.
     */
    private inner class RecordListenerAdapter : DefaultRecordListener<T, K>() {
        override fun onRecordStart(meta: T) {
            recordListener?.onRecordStart(meta)
            player?.stop()
            updateButtonState()
        }

        override fun onRecordStop(meta: T, e: Throwable?, recordTimeMilli: Long, filePath: String?) {
            recordListener?.onRecordStop(meta, e, recordTimeMilli, filePath)
            updateButtonState()
        }

        override fun onVolumeChanged(volume: Double) {
            recordListener?.onVolumeChanged(volume)
            mRecordWaveformView?.setAmplitude(volume)
        }

        override fun onProcessStop(meta: T, e: Throwable?, processResult: K?) {
            recordListener?.onProcessStop(meta, e, processResult)
            // Failure and success are reported separately: an error with no result gives only
            // onRecordFailed, and a result whose isFluency is false reports neither.
            e?.let { umsListener?.onRecordFailed(it) }
            processResult?.let {
                if (it.isFluency) {
                    umsListener?.onRecordSucceeded()
                }
            }
        }

        override fun onProcessSuccess(meta: T, result: K) {
            super.onProcessSuccess(meta, result)
            // Shows the score from the result's report on the score-audio button.
            mBtnScoreAudio?.setScore(result.report.score)
        }
    }
}
