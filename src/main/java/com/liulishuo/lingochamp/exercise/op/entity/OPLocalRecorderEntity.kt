/*
 * Connects an Opus recorder to an open-question recorder view, so that the view's state changes
 * drive recording and the results reach the answer listener. enableAnswering installs a state
 * listener on the view. INIT starts a recording into a temp file, RECORDERING stops it, and
 * UPLOADFAIL calls the retry callback. When the recorder's process stops, it reports either a
 * Report with the Opus result or an Error, and a cancel reports CancelledOutcome. The `recording`
 * flag and the recorder's idle state together decide canStartRecording.
 */
package com.liulishuo.lingochamp.exercise.op.entity

import answer.Answer
import entity.AnswerAreaEntity
import entity.Answerable
import entity.Dismissible
import app.build.AppContextHolder
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity.RecordListener
import com.liulishuo.lingochamp.exercise.base.ui.view.record.WaveformRecorderViewWithStateProxy.OpenQuestionRecorderStateEnum
import com.liulishuo.lingochamp.scorer.model.RecordResult
import com.liulishuo.ui.adapter.RetryCallback
import logging.Logger2
import app.storage.CachePaths
import app.recorder.OpusRecorder
import recording.RecordingCallback
import app.recordview.OpenQuestionRecorderView
import rx.Observable
import toast.Toaster
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import java.io.File

open class OPLocalRecorderEntity(private val recorderView: OpenQuestionRecorderView,
                   private val localRecorder: OpusRecorder):
        AnswerAreaEntity<Answer>, Answerable, Dismissible {

    /**
     * Set only through setOnAnswerListener; it receives every RecordingOutcome this entity
     * produces.
     */
    var stateCallback: ((Answer) -> Unit)? = null
        private set

    var scorerCallback: RecordListener? = null
        private set

    /**
     * Set true when INIT starts a recording, and set back to false by a failed start, the
     * process-stop listener or onCancel.
     */
    private var recording = false
    /**
     * Read without a check in the UPLOADFAIL branch, so setRetryCallback must run before that
     * state arrives, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mRetryCallback: RetryCallback

    /**
     * Storing the callback also shows the question on the view.
     */
    fun setRetryCallback(retryCallback: RetryCallback) {
        this.mRetryCallback = retryCallback
        recorderView.showQuestion()
    }

    fun setUiDoneCallback(uiDoneCallback: () -> Unit) {
        recorderView.setOnCompleteListener(uiDoneCallback)
    }

    override fun setOnAnswerListener(block: (Answer) -> Unit) {
        this.stateCallback = block
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.fromCallable { true }
    }

    override fun disableAnswering(): Observable<Boolean> {
        // Work runs on each subscription: a running recorder is stopped and the result of
        // stopRecording is emitted, or true if it was idle; the view is disabled in both cases.
        return Observable.unsafeCreate { s ->
            s.onStart()
            val singleResult = if (!localRecorder.isIdle) {
                localRecorder.stopRecording()
                        .also {
                            Logger2.debug(TAG, "localRecorder.stop():$it")
                        }
            } else {
                true
            }

            recorderView.disable()

            s.onNext(singleResult)
            s.onCompleted()
        }
    }

    override fun rollback(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun enableAnswering(): Observable<Boolean> {
        // Subscribing only resets the view and installs the state listener; the subscriber gets
        // onStart, true and onCompleted only once the view reports INIT.
        return Observable.unsafeCreate { onSubscribe ->
            recorderView.stop()
            recorderView.setStateListener {
                when (it) {
                    OpenQuestionRecorderStateEnum.INIT -> {
                        UmsEventDispatcher.createBuilder("click_record").attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
                        onSubscribe.onStart()
                        recording = true

                        // Each recording gets a new file in the temp cache path, named by the
                        // current time in milliseconds with an .opus extension.
                        localRecorder.setOpusIdGenerator {
                            File(CachePaths.tmpPath, "${System.currentTimeMillis()}.opus").absolutePath
                        }

                        // recording flag drops back if the recorder could not start
                        if (!localRecorder.start()) {
                            recording = false
                        }

                        localRecorder.setListener(object : RecordingCallback {
                            override fun onRecordStart() {}

                            override fun onRecordStop(e: Throwable?, result: RecordResult?) {}

                            override fun onCancel() {
                                recording = false
                                recorderView.release()
                                stateCallback?.invoke(RecordingOutcome.CancelledOutcome())
                            }

                            override fun onVolume(volume: Float) {
                                // Raw volume is divided by 36 before it reaches the view, so 18
                                // becomes 0.5.
                                recorderView.setVolume(volume / 36f)
                            }
                        })
                        // On failure this reports Error, stops the recorder if it is still
                        // running, resets the view and shows a retry toast; on success it restarts
                        // the view and reports localRecorder.opusResult as the file path.
                        localRecorder.addOnProcessStopListener { throwable, _ ->
                            recording = false
                            if (throwable != null) {
                                stateCallback?.invoke(RecordingOutcome.Error(throwable))
                                if (!localRecorder.isIdle) {
                                    logStop()
                                }
                                recorderView.onRecordStart()
                                Toaster.show(AppContextHolder.get(), R.string.recorder_error_retry)
                            } else {
                                recorderView.start()
                                stateCallback?.invoke(RecordingOutcome.Report(localRecorder.opusResult))
                            }
                        }

                        // Reached whether or not start() succeeded, so the scorer and the
                        // subscriber are both told true either way.
                        scorerCallback?.onRecordStartDone(true)
                        onSubscribe.onNext(true)
                        onSubscribe.onCompleted()
                    }
                    OpenQuestionRecorderStateEnum.RECORDERING -> {
                        // Only a running recorder is stopped; an exception from stopping is logged
                        // and not passed on.
                        if (!localRecorder.isIdle) {
                            UmsEventDispatcher.createBuilder("stop_record").attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
                            try {
                                logStop()
                            } catch (e: Exception) {
                                Logger2.error("OPLocalRecorderEntity", "enableAnswering stopRecord Error: ${e.message}")
                            }
                        }
                    }
                    OpenQuestionRecorderStateEnum.UPLOADFAIL -> {
                        UmsEventDispatcher.createBuilder("click_refresh").attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
                        mRetryCallback.retry()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Same pattern as disableAnswering, but it cancels instead of stopping and leaves the view as
     * it is; it emits true when the recorder is already idle.
     */
    fun cancelRecording(): Observable<Boolean> {
        return Observable.unsafeCreate { sub ->
            sub.onStart()
            val singleResult = if (!localRecorder.isIdle) {
                localRecorder.cancelRecording()
                        .also {
                            Logger2.debug(TAG,
                                    "localRecorder.cancel():$it")
                        }
            } else {
                true
            }

            sub.onNext(singleResult)
            sub.onCompleted()
        }
    }

    override fun show(): Observable<Boolean> {
        return Observable.fromCallable { true }
    }

    /**
     * True only when no recording is flagged here and the recorder also reports idle.
     */
    fun canStartRecording() = !recording && localRecorder.isIdle

    /**
     * Unlike cancelRecording, this cancels without checking isIdle, then clears the recording
     * callback.
     */
    fun cancelScorerRecorder() {
        Logger2.debug(TAG, "scorerRecorder.cancel():${localRecorder.cancelRecording()}")
        localRecorder.setListener(null)
    }

    fun setScorerCallback(callback: RecordListener?) {
        scorerCallback = callback
    }

    /**
     * Stops the recorder and logs the return value; exceptions from stopRecording are not caught
     * here, which is why the RECORDERING branch wraps the call.
     */
    private fun logStop() {
        Logger2.debug(TAG,
                "localRecorder.stop():${localRecorder.stopRecording()}")
    }

    /**
     * Answer values handed to stateCallback; nothing in this class sets isForceSubmit, so it keeps
     * its default of false.
     */
    sealed class RecordingOutcome: Answer.BaseAnswer() {
        class CancelledOutcome: RecordingOutcome()

        data class Error(val throwable: Throwable,
                         val isForceSubmit: Boolean = false): RecordingOutcome()

        data class Report(val recordAudioFilePath: String?): RecordingOutcome()
    }

    sealed class RecordingResult {
        data class ResultData(val recordAudioFilePath: String?): RecordingResult()
    }
}

/**
 * Shared by the debug logs in this file; the error log in the RECORDERING branch uses its own tag.
 */
private const val TAG = "OpenQuestionFragment"
