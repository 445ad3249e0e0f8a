/*
 * Runs one record-and-score cycle for an answer area. It connects a RecorderProcessor to a
 * RecorderView, plays a cue sound before each take and passes the recorder's callbacks to abstract
 * hooks that subclasses implement. startRecord sets startPending, plays the cue and then starts
 * the recorder. The private listener then handles the start, volume, stop, process-stop and cancel
 * callbacks, clears any delayed restart queued on mainHandler, and reports each stage to
 * RecordListener and to UMS analytics. currentEvent pairs the begin event logged at start with the
 * end event sent by recordEnd. enableAnswering, disableAnswering, show and dismiss do their work
 * on subscription and emit a single Boolean.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.os.Handler
import android.os.Looper
import android.view.View
import app.event.AnswerCallback
import app.event.EventBuilder
import app.recorder.RecorderProcessor
import app.recordview.RecorderView
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import alarm.AlarmLogger
import analytics.UmsTracker
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.engzo.lingorecorder.recorder.exception.RecorderException
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.SoundEffectCancelException
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import scorer.ScorerRecorderListener
import com.liulishuo.lingochamp.scorer.exception.BindServiceException
import com.liulishuo.lingochamp.scorer.exception.ScorerChaosSpeechException
import com.liulishuo.lingochamp.scorer.exception.ScorerNoDetectedException
import com.liulishuo.lingochamp.scorer.exception.ScorerSystemException
import com.liulishuo.lingochamp.scorer.exception.ScorerUnknownException
import com.liulishuo.lingochamp.scorer.model.RecordResult
import com.liulishuo.sdk.log.AlarmException
import logging.Logger2
import app.storage.CachePaths
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import config.ConfigStore
import app.build.AppContextHolder
import toast.ToastHelper
import java.io.File
import com.facebook.rebound.SpringSystem
import rx.Completable
import rx.Observable
import entity.AnswerAreaEntity
import entity.Answerable

/**
 * 该EntityModel是用来录音评测的，其中不包括打分的具体实现。
 */
abstract class BaseAudioScorerAreaEntity<Answer>(private val scorerRecorder: RecorderProcessor,
                                                 protected var autoStart: Boolean,
                                                 private val recorderView: RecorderView,
                                                 private val outputPathProvider: OutputPathProvider?,
                                                 private val springSystem: SpringSystem,
                                                 private val soundEffectManager: SoundEffectManager,
                                                 private val eventLogger: AnswerCallback?) : AnswerAreaEntity<Answer>, Answerable {
    /**
     * This block runs before the properties declared below it are initialized, so it touches only
     * the constructor parameter. Each recorder error is logged to UMS as record_error and raised
     * as an alarm whose text carries the message and the cause.
     */
    init {
        this.scorerRecorder?.setErrorHandler {
            UmsTracker.logEvent("record_error", mutableMapOf("error" to it.message.toString()))
            AlarmLogger.logError(AlarmException("Opus encoder init failed: message: ${it.message} cause: ${it.cause}"))
        }
    }

    /**
     * Only stop() sets this, and nothing in this class clears it. From then on, a no-speech result
     * always finishes the take instead of retrying.
     */
    private var stopRequested = false
    /**
     * Only setOnAnswerListener assigns this, and this class never invokes it, so delivering an
     * Answer is up to whoever reads the getter.
     */
    var answerCallback: ((Answer) -> Unit)? = null
        private set
    /**
     * Every RecordListener method has a logging default, so an implementer overrides only the
     * stages it needs.
     */
    var recordListener: RecordListener? = null

    /**
     * This is true from startRecord until the recorder refuses to start, the process stops or the
     * take is cancelled. It covers the cue-sound interval, before the recorder itself is busy.
     */
    private var startPending = false

    /**
     * Holds the begin event of the take in progress. recordEnd consumes and clears it, so a second
     * recordEnd for the same take emits nothing.
     */
    private var currentEvent: CCEvent? = null

    /**
     * Started when a take begins and reset by enableAnswering, disableAnswering, reset and the
     * non-pause branch of cancelRecord. Its expiry decides whether a no-speech take is retried.
     */
    private val answerLock = TimeWindowGate()
    /**
     * Only used to post the delayed auto-restart. Every removeCallbacksAndMessages(null) call here
     * drops that pending restart.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * sessionId, index and activityCategory are copied into both the begin and the end events, and
     * keep these defaults if never set.
     */
    var sessionId: String = ""
    var index: Int = -1
    var activityCategory = ActivityCategory.Enum.UNKNOWN.value

    /**
     * onRecordFinished receives the take's path when scoring ends with an error, or "" from
     * stop(). onProcessStop receives the path and storage on success. onRecordError sees
     * record-stop errors. onRecordStart runs just before the recorder is asked to start.
     */
    abstract fun onRecordFinished(audioPath: String?)
    abstract fun onRecordError(error: Throwable)
    abstract fun onRecordStart()
    abstract fun onProcessCancel()
    abstract fun onProcessStop(audioPath: String?, storage: AudioStorage)
    private val scorerRecorderListener = object : ScorerRecorderListener {
        // Cleared at each start and set at record stop, so onProcessStop reports null for a take
        // whose record stop never set it.
        private var audioPath: String? = null

        override fun onRecordStart() {
            audioPath = null
            answerLock.start()
            UmsEventDispatcher.createBuilder("on_record_start")
                    .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
        }

        override fun onVolume(db: Float) { recorderView.setVolume(db / 36) }


        override fun onRecordStop(e: Throwable?, result: RecordResult) {
            // recordEnd runs before the error handling, so the end event, carrying the recorder's
            // opusResult, is sent even when the take failed.
            audioPath = result.outputFilePath
            val outputPath = scorerRecorder.opusResult
            recordEnd(outputPath)

            if (e != null) {
                UmsTracker.logEvent("record_stop_error", mutableMapOf("error" to e.message.toString()))
                onRecordError(e)
                Logger2.error("BaseAudioScorerAreaEntity", e, "onRecordStop error")
                // A RecorderException gets the check-permission toast; any other error gets the
                // generic retry toast.
                if (e is RecorderException) {
                    showToast(R.string.recorder_error_check_permission_retry)
                } else {
                    showToast(R.string.recorder_error_retry)
                }
            }
            recordListener?.onRecordStop(e, result)
            // The stop sound plays after every record stop, failed or not.
            soundEffectManager.play(4)

            // orEmpty turns a missing error into "", so the error parameter is always present on
            // the event.
            val errorMsg = e?.message.orEmpty()
            UmsEventDispatcher.createBuilder("on_record_stop")
                    .withParams(mutableMapOf("error" to errorMsg))
                    .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
        }

        override fun onProcessStop(e: Throwable?) {
            // Whatever the outcome, a queued restart is dropped, the view is restarted and
            // startPending is cleared before the result is handled.
            mainHandler.removeCallbacksAndMessages(null)
            recorderView.start()
            startPending = false
            if (e != null) {
                Logger2.error("BaseAudioScorerAreaEntity", e, "onProcessStop error")
                val type = "process_stop_error"
                UmsTracker.logEvent(type, mutableMapOf("error" to e.message.toString()))
                // Only no-speech can trigger a retry, and its branches are checked in order.
                // Example: autoStart is true, stop() was never called and the window has not
                // expired, so startRecord is posted and onRecordFinished is not called for this
                // take.
                when (e) {
                    is ScorerNoDetectedException -> {
                        if (stopRequested) {
                            notifyRecordFinished(audioPath)
                        } else if (answerLock.isExpired()) {
                            notifyRecordFinished(audioPath)
                        } else if (autoStart) {
                            // nothing was heard in auto-start mode: try recording again shortly
                            mainHandler.postDelayed({ startRecord() }, 2000)
                        } else {
                            notifyRecordFinished(audioPath)
                        }
                    }
                    is ScorerChaosSpeechException, is ScorerSystemException,
                        is ScorerUnknownException -> notifyRecordFinished(audioPath)
                    is BindServiceException -> {
                        // Writes false under this config key before finishing, so later readers of
                        // the key see the local scorer service as unavailable.
                        ConfigStore.getInstance().put("key.local.scorer.in.service", false)
                        notifyRecordFinished(audioPath)
                    }
                    else -> notifyRecordFinished(audioPath)
                }
            } else {
                // A successful process stop goes to the subclass's onProcessStop instead of
                // onRecordFinished.
                val audioStorage = createStorage(scorerRecorder.opusResult)
                this@BaseAudioScorerAreaEntity.onProcessStop(audioPath, audioStorage)
            }

            // The listener and the UMS event fire for every outcome, including the retry branch.
            recordListener?.onProcessStop(e)
            val errorMsg = e?.message.orEmpty()
            UmsEventDispatcher.createBuilder("on_process_stop")
                    .withParams(mutableMapOf("error" to errorMsg))
                    .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
        }

        // Unlike process stop, cancel releases the view. It calls recordEnd with no path, so the
        // end event carries "".
        override fun onCancel() {
            startPending = false
            mainHandler.removeCallbacksAndMessages(null)
            recorderView.release()
            onProcessCancel()
            recordEnd()
            recordListener?.onCancel()

            UmsEventDispatcher.createBuilder("on_process_cancel")
                    .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
        }

        private fun createStorage(path: String?): AudioStorage {
            return AudioStorage.empty()
        }

        private fun showToast(resId: Int) {
            ToastHelper.show(AppContextHolder.get(), resId)
        }


    }
    private fun notifyRecordFinished(audioPath: String?) {
        onRecordFinished(audioPath)
    }

    private fun recordEnd(path: String? = null) {
        // Only sends if a begin event exists, and a null path is sent as "". The Runnable passed
        // is a no-op.
        currentEvent?.let { eventLogger?.onActivityEventGenerated(EventBuilder.buildRecordEndEvent(sessionId, index, activityCategory, it, path ?: ""), Runnable {}) }
        currentEvent = null
    }

    /**
     * isInterrupt is true for user taps. A queued auto-restart is dropped first, and startPending
     * is raised before the cue so isRecording reflects the pending take while the sound plays.
     */
    protected fun startRecord(isInterrupt: Boolean = false) {
        mainHandler.removeCallbacksAndMessages(null)
        recordListener?.onRecordWillStart(isInterrupt)
        startPending = true
        // Recording begins when the cue completes or fails with any error except
        // SoundEffectCancelException. That exception only logs, and no take starts.
        soundEffectManager.play(3, SoundEffectManager.DelegatingCallback(object : SoundEffectManager.SoundEffectCallback {
            fun beginRecording() {
                onRecordStart()
                recorderView.stop()
                // A false result clears startPending, but onRecordStartDone and the begin event
                // still fire.
                val result = scorerRecorder.startRecording(outputPathProvider?.getOutputPath())
                if (!result) {
                    startPending = false
                }
                Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.start():" + result)
                recordListener?.onRecordStartDone(isInterrupt)

                // The event's flag is the inverse of isInterrupt. Storing the event lets recordEnd
                // pair the end event with it.
                val event = EventBuilder.buildRecordBeginEvent(sessionId, index, activityCategory, !isInterrupt)
                currentEvent = event
                eventLogger?.onActivityEventGenerated(event, Runnable {})
            }

            override fun onComplete() {
                beginRecording()
            }

            override fun onError(e: Throwable?) {
                if (e !is SoundEffectCancelException) {
                    beginRecording()
                } else {
                    Logger2.error("BaseAudioScorerAreaEntity", e, "PlaySoundEffectListener error")
                }
            }
        }))
    }

    /**
     * This must stay below scorerRecorderListener. Kotlin runs initializers in textual order, so
     * placed earlier it would pass a not-yet-initialized listener.
     */
    init {
        scorerRecorder.setListener(scorerRecorderListener)
    }

    override fun setOnAnswerListener(block: (Answer) -> Unit) {
        answerCallback = block
    }

    /**
     * Built with unsafeCreate, so every subscription repeats this setup.
     */
    override fun enableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { sub ->
            sub.onStart()
            answerLock.reset()
            // Each take is written to its own file in the cache tmp dir, named by the current time in
            // milliseconds with an .opus extension.
            scorerRecorder.setIdGenerator { File(CachePaths.tmpPath, "${System.currentTimeMillis()}.opus").absolutePath }
            bindClickListeners()
            recorderView.enable()
            // The idle check keeps re-enabling during a take from starting a second recording.
            if (autoStart && scorerRecorder.isIdle) {
                startRecord()
            }
            sub.onNext(true)
            sub.onCompleted()
        }
    }

    interface RecordListener {
        fun onRecordStartDone(isInterrupt: Boolean) {
            Logger2.debug("BaseAudioScorerAreaEntity", "onRecordStartDone")
        }

        fun onRecordWillStart(isInterrupt: Boolean) {
            Logger2.debug("BaseAudioScorerAreaEntity", "onRecordWillStart")
        }

        fun onRecordStop(e: Throwable?, recordResult: RecordResult) {
            Logger2.debug("BaseAudioScorerAreaEntity", "onRecordStop")
        }

        fun onCancel() {
            Logger2.debug("BaseAudioScorerAreaEntity", "onCancel")
        }

        fun onProcessStop(e: Throwable?) {
            Logger2.debug("BaseAudioScorerAreaEntity", "onProcessStop")
        }

    }

    /**
     * The same toggle is attached to both the waveform and hint views. It looks only at
     * scorerRecorder.isIdle, so a tap during the cue sound counts as a start.
     */
    protected fun bindClickListeners() {
        val listener = View.OnClickListener {
            if (scorerRecorder.isIdle) {
                UmsEventDispatcher.createBuilder("click_record")
                        .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
                startRecord(true)
            } else {
                UmsEventDispatcher.createBuilder("stop_record")
                        .attachAssembler(Assembler()).withDefaults().withContext().withExtras().build().send()
                logStop()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        recorderView.getWaveformView()?.setOnClickListener(listener)
        recorderView.getHintView()?.setOnClickListener(listener)
    }

    /**
     * Logs the Boolean returned by stopRecording.
     */
    private fun logStop() {
        Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.stop():" + scorerRecorder.stopRecording())
    }

    /**
     * Animated with the spring system. showRecorder and hideRecorder instead pass null and false.
     */
    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { sub ->
            sub.onStart()
            recorderView.appear(springSystem, true)
            sub.onNext(true)
            sub.onCompleted()
        }
    }

    fun showRecorder() {
        recorderView.appear(null, false)
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { sub ->
            sub.onStart()
            recorderView.disappear(springSystem, true)
            sub.onNext(true)
            sub.onCompleted()
        }
    }

    /**
     * Example: with autoStart true this calls startRecord(false), so the begin event's flag is
     * true.
     */
    fun startRecordCompletable(): Completable {
        return Completable.fromCallable {
            startRecord(!autoStart)
        }
    }

    /**
     * Emits true when the recorder is already idle, otherwise the result of stopRecording. The
     * view is disabled in both cases.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return Observable.unsafeCreate<Boolean> { sub ->
            sub.onStart()
            answerLock.reset()
            val result = if (scorerRecorder.isIdle) {
                true
            } else {
                val stopped = scorerRecorder.stopRecording()
                Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.stop():" + stopped)
                stopped
            }
            recorderView.disable()
            sub.onNext(result)
            sub.onCompleted()
        }
    }

    /**
     * While the cue plays, the sound is paused right away, when cancelRecord is called rather than
     * on subscription. The returned Observable completes without emitting a Boolean and leaves
     * answerLock untouched.
     */
    fun cancelRecord(): Observable<Boolean> {
        return if (soundEffectManager.isPlaying) {
            soundEffectManager.pause()
            Completable.complete().toObservable()
        } else {
            Observable.unsafeCreate<Boolean> { sub ->
                mainHandler.removeCallbacksAndMessages(null)
                answerLock.reset()
                sub.onStart()
                val result = if (scorerRecorder.isIdle) {
                    true
                } else {
                    val cancelled = scorerRecorder.cancelRecording()
                    Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.cancel():" + cancelled)
                    cancelled
                }
                sub.onNext(result)
                sub.onCompleted()
            }
        }
    }

    fun hideRecorder() {
        recorderView.disappear(null, false)
    }

    fun enableRecorderView() {
        recorderView.enable()
    }

    fun disableRecorderView() {
        recorderView.disable()
    }

    /**
     * When isRecording() is false (start pending or recorder busy), this asks the recorder to
     * stop. Otherwise it calls onRecordFinished("") directly, without touching the recorder.
     */
    open fun stop() {
        stopRequested = true
        mainHandler.removeCallbacksAndMessages(null)
        if (!isRecording()) {
            Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.stop():" + scorerRecorder.stopRecording())
        } else {
            onRecordFinished("")
        }
    }

    /**
     * Forwards the value unchanged to the recorder's timeout.
     */
    fun setMaxDuration(duration: Long) {
        scorerRecorder.setTimeout(duration)
    }

    /**
     * True when no start is pending and the recorder is idle.
     */
    fun isRecording(): Boolean {
        // Example: during the cue startPending is true, so this returns false; once process stop
        // clears it and the recorder is idle, it returns true.
        return !startPending && scorerRecorder.isIdle
    }

    /**
     * The listener is detached after the cancel, and nothing in this class attaches it again, so
     * later recorder callbacks no longer reach this entity.
     */
    fun reset() {
        answerLock.reset()
        Logger2.debug("BaseAudioScorerAreaEntity", "scorerRecorder.cancel():" + scorerRecorder.cancelRecording())
        scorerRecorder.setListener(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Optional. When no provider is given, startRecording receives null.
     */
    interface OutputPathProvider {
        fun getOutputPath(): String
    }
}
