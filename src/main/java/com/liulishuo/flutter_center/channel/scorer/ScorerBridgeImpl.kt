/*
 * Links Flutter's scorer calls to native recording scorers and sends their events back over a
 * Flutter channel. Each start method turns an incoming message into a scorer meta and creates a
 * factory. It attaches a new listener, calls start3, and then stores the factory in the field for
 * its kind, replacing any earlier one. status, stopAll and pauseAll work only on these stored
 * factories. The inner listener classes pass volume, start, stop, result and error events to api
 * and ignore any reply.
 */
package com.liulishuo.flutter_center.channel.scorer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.recorder2.RecordOptions
import app.recorder2.ScorerProcessResult
import com.liulishuo.center.recorder.base.NoOpRecordListener
import com.liulishuo.center.recorder.base.RawTelisReportModel
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.center.recorder.scorer.WordScorerInput
import com.liulishuo.center.utils.toJson
import com.liulishuo.deepscorer.TelisOutput
import com.liulishuo.model.course.SentenceModel
import io.flutter.plugin.common.BinaryMessenger
import java.lang.ref.WeakReference
import pigeon.ScorerPigeon.EmptyMessage
import pigeon.ScorerPigeon.ErrorMessage
import pigeon.ScorerPigeon.ProgressMessage
import pigeon.ScorerPigeon.RecordInputMessage
import pigeon.ScorerPigeon.ResultMessage
import pigeon.ScorerPigeon.ScorerFlutterApi
import pigeon.ScorerPigeon.ScorerHostApi
import pigeon.ScorerPigeon.ScorerStatus
import pigeon.ScorerPigeon.SentenceInputMessage
import pigeon.ScorerPigeon.TelisInputMessage
import pigeon.ScorerPigeon.WordInputMessage
import scoring.RecordScorerFactory
import scoring.RecordScorerMeta
import scoring.SentenceFlutterScorerFactory
import scoring.SentenceScorerMeta
import scoring.TelisScorerFactory
import scoring.TelisScorerMeta
import scoring.WordScorerFactory
import scoring.WordScorerMeta

/**
 * Serves the host side of the scorer channel: commands come in through the ScorerHostApi
 * overrides, and every event goes back out through the single api instance.
 */
class ScorerBridgeImpl(messenger: BinaryMessenger?, context: Context) :
    ScorerHostApi {
    /**
     * Every callback sends through this one instance. A null messenger is passed to the
     * ScorerFlutterApi constructor unchanged.
     */
    private val api = ScorerFlutterApi(messenger)

    /**
     * Gives callers the same instance the callbacks send through, rather than a new one.
     */
    fun getApi(): ScorerFlutterApi {
        return api
    }

    /**
     * Each field holds only the most recent factory of its kind. status reads these fields,
     * pauseAll keeps them, and stopAll is the only method that sets them back to null.
     */
    private var sentenceRecorder: SentenceFlutterScorerFactory? = null
    private var wordRecorder: WordScorerFactory? = null
    private var recordRecorder: RecordScorerFactory? = null
    private var telisRecorder: TelisScorerFactory? = null
    /**
     * Held weakly so the bridge does not keep the context alive. get() may return null, and that
     * null is passed straight to each factory constructor.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * Each start method sets a new listener here before starting. stopAll never clears these
     * fields.
     */
    private var sentenceCallback: NoOpRecordListener<SentenceScorerMeta, ScorerProcessResult>? =
        null
    private var wordCallback: NoOpRecordListener<WordScorerMeta, ScorerProcessResult>? = null
    private var recordCallback: NoOpRecordListener<RecordScorerMeta, RecordOptions>? = null
    private var telisCallback: NoOpRecordListener<TelisScorerMeta, ScorerProcessResult>? = null

    /**
     * An observer is added only if the context is a LifecycleOwner when the bridge is built. For
     * any other context, nothing pauses the recorders automatically.
     */
    init {
        // Pause all recorders when the hosting lifecycle owner is destroyed
        (contextRef.get() as? LifecycleOwner)?.let { owner ->
            owner.lifecycle.let { lifecycle ->
                lifecycle.addObserver(object : LifecycleObserver {
                    // This uses the annotation-based observer, so onDestroy runs when the owner
                    // reaches ON_DESTROY.
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        // This pauses rather than stops, so the factory fields stay set and status
                        // still reports busy afterwards.
                        pauseAll()
                        // The observer removes itself so it runs only once and the lifecycle no
                        // longer holds a reference to it.
                        lifecycle.removeObserver(this)
                    }
                })
            }
        }
    }

    /**
     * Builds a sentence meta from the message's words, reference, text and two paths, applies any
     * time limit, and then starts a sentence scorer.
     */
    override fun startSentence(arg: SentenceInputMessage?) {
        // A null message returns at once. No error is sent to Flutter.
        arg ?: return
        val scorerMeta = SentenceScorerMeta(
            SentenceScorerInput(
                arg.getWords(),
                arg.getReference()
            ),
            SentenceModel(text = arg.getText()),
            arg.getPrimaryPath(),
            arg.getSecondaryPath()
        )
        // The limit is given in seconds and stored in milliseconds. For example, 2.5 becomes 2500.
        // A null, zero or negative value leaves the meta's own default in place.
        arg.getLimitDurationSec()?.let {
            if (it > 0.0) {
                // toLong drops the fraction after multiplying, so 1.0004 seconds becomes 1000 ms.
                scorerMeta.setMaxDurationMs((it * 1000).toLong())
            }
        }
        val sentence = SentenceFlutterScorerFactory(contextRef.get(), null)
        sentence.setMeta(scorerMeta)
        // The listener is attached before start3 is called, so events raised while starting
        // already reach Flutter.
        sentenceCallback = SentenceScoreCallback()
        sentence.addListener(sentenceCallback)
        sentence.start3()
        // The field is set only after start3 returns, so status cannot see this factory until
        // then.
        sentenceRecorder = sentence
    }

    /**
     * Builds a Telis meta from the message's type, duration, reference text and word count, plus
     * three paths. Unlike the other modes, it reads no time limit from the message.
     */
    override fun startTelis(arg: TelisInputMessage?) {
        arg ?: return
        val meta = TelisScoreMetaModel(
            arg.getType(),
            arg.getDuration().toInt(),
            arg.getRefText(),
            arg.getWordCount().toInt()
        )
        val primary = arg.getPrimaryPath()
        val secondPath = arg.getSecondaryPath()
        // Only the Telis mode takes this third path, and it is passed to TelisScorerMeta together
        // with the primary and secondary paths.
        val extraPath = arg.getExtraPath()
        val tels = TelisScorerFactory(contextRef.get(), null)
        val scorerMeta = TelisScorerMeta(meta, primary, secondPath, extraPath)
        tels.setMeta(scorerMeta)
        telisCallback = TelisScoreCallback()
        tels.addListener(telisCallback)
        tels.start3()
        telisRecorder = tels
    }

    /**
     * Starts a plain recording with no score. The meta holds only the text and the VAD flag from
     * the message, plus an optional time limit converted to milliseconds in the same way as for
     * sentences.
     */
    override fun startRecord(arg: RecordInputMessage?) {
        arg ?: return
        val scorerMeta = RecordScorerMeta(arg.getText(), arg.getEnableVad())
        arg.getLimitDurationSec()?.let {
            if (it > 0.0) {
                scorerMeta.setMaxDurationMs((it * 1000).toLong())
            }
        }
        val record = RecordScorerFactory(contextRef.get(), null)
        record.setMeta(scorerMeta)
        recordCallback = RecordCallback()
        record.addListener(recordCallback)
        record.start3()
        recordRecorder = record
    }

    /**
     * Starts word scoring from the word, its dictionary texts, two paths and an optional time
     * limit. The limit follows the same rule as startSentence: only values above zero are applied,
     * in milliseconds.
     */
    override fun startWord(arg: WordInputMessage?) {
        arg ?: return
        // The dictionary texts are cast to List<String> to match what WordScorerInput takes.
        val scorerInput = WordScorerInput(arg.getWord(), arg.getDictTexts() as List<String>)
        val primary = arg.getPrimaryPath()
        val sub = arg.getSecondaryPath()
        val scorerMeta = WordScorerMeta(scorerInput, primary, sub)
        arg.getLimitDurationSec()?.let {
            if (it > 0.0) {
                scorerMeta.setMaxDurationMs((it * 1000).toLong())
            }
        }
        val record = WordScorerFactory(contextRef.get(), null)
        record.setMeta(scorerMeta)
        wordCallback = WordScoreCallback()
        record.addListener(wordCallback)
        record.start3()
        wordRecorder = record
    }

    /**
     * Reports busy if any stored factory is recording or paused. For example, if only the word
     * factory is paused, the result is true. If all four fields are null, it is false.
     */
    override fun status(): ScorerStatus {
        return ScorerStatus().apply {
            // The flag is combined with OR across the four factories, so one busy factory is
            // enough to make the result true.
            var busy = false
            sentenceRecorder?.apply {
                busy = busy || isPaused() || isRecording()
            }
            wordRecorder?.apply {
                busy = busy || isPaused() || isRecording()
            }
            recordRecorder?.apply {
                busy = busy || isPaused() || isRecording()
            }
            telisRecorder?.apply {
                busy = busy || isPaused() || isRecording()
            }
            setBusy(busy)
        }
    }

    /**
     * Each factory is stopped before its field is cleared, so status returns false until the next
     * start.
     */
    override fun stopAll() {
        sentenceRecorder?.stop()
        sentenceRecorder = null
        wordRecorder?.stop()
        wordRecorder = null
        recordRecorder?.stop()
        recordRecorder = null
        telisRecorder?.stop()
        telisRecorder = null
    }

    /**
     * Paused factories stay in their fields, and status keeps reporting busy until stopAll runs.
     */
    override fun pauseAll() {
        sentenceRecorder?.pause()
        wordRecorder?.pause()
        recordRecorder?.pause()
        telisRecorder?.pause()
    }

    /**
     * Listener for plain recordings. A successful result carries an empty report and only a
     * duration.
     */
    private inner class RecordCallback :
        NoOpRecordListener<RecordScorerMeta, RecordOptions>() {

        /**
         * Forwards each volume reading to Flutter as a progress message. The empty lambda ignores
         * the reply.
         */
        override fun onVolumeChanged(volume: Double) {
            super.onVolumeChanged(volume)
            api.sendProgress(
                ProgressMessage().apply {
                    setVolume(volume)
                }
            ) {}
        }

        /**
         * Runs when processing ends. A null error sends a result, and any other error sends its
         * message.
         */
        override fun onProcessStop(meta: RecordScorerMeta, error: Throwable?, result: RecordOptions?) {
            super.onProcessStop(meta, error, result)
            if (error == null) {
                api.sendResult(
                    ResultMessage().apply {
                        // A plain recording has no score, so the report is an empty string.
                        setRawReport("")
                        // The duration sent is the maxDurationMs of the RecordOptions result, not
                        // a measured length. It is null when result is null.
                        setDurationMs(result?.maxDurationMs)
                    }
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }

        /**
         * Tells Flutter the recording has started. The message has no payload.
         */
        override fun onRecordStart(meta: RecordScorerMeta) {
            super.onRecordStart(meta)
            api.sendStart(
                EmptyMessage()
            ) {}
        }

        /**
         * Covers the end of audio capture, which comes before onProcessStop. The durationMs and
         * reason values are not sent to Flutter.
         */
        override fun onRecordStop(
            meta: RecordScorerMeta,
            error: Throwable?,
            durationMs: Long,
            reason: String?
        ) {
            super.onRecordStop(meta, error, durationMs, reason)
            if (error == null) {
                api.sendStop(
                    EmptyMessage()
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }
    }

    /**
     * Listener for sentence scoring. Its result sends the scorer's raw report unchanged.
     */
    private inner class SentenceScoreCallback :
        NoOpRecordListener<SentenceScorerMeta, ScorerProcessResult>() {

        override fun onVolumeChanged(volume: Double) {
            super.onVolumeChanged(volume)
            api.sendProgress(
                ProgressMessage().apply {
                    setVolume(volume)
                }
            ) {}
        }

        override fun onProcessStop(
            meta: SentenceScorerMeta,
            error: Throwable?,
            result: ScorerProcessResult?
        ) {
            super.onProcessStop(meta, error, result)
            if (error == null) {
                api.sendResult(
                    ResultMessage().apply {
                        // The safe calls give a null report when either result or its report is
                        // null.
                        setRawReport(result?.report?.rawReport)
                        // Sends the length measured by the scorer result, which is null when there
                        // is no result.
                        setDurationMs(result?.durationInMills)
                    }
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }

        override fun onRecordStart(meta: SentenceScorerMeta) {
            super.onRecordStart(meta)
            api.sendStart(
                EmptyMessage()
            ) {}
        }

        override fun onRecordStop(
            meta: SentenceScorerMeta,
            error: Throwable?,
            durationMs: Long,
            reason: String?
        ) {
            super.onRecordStop(meta, error, durationMs, reason)
            if (error == null) {
                api.sendStop(
                    EmptyMessage()
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }
    }

    /**
     * Listener for word scoring. It follows the same event-to-message mapping as the sentence
     * listener.
     */
    private inner class WordScoreCallback :
        NoOpRecordListener<WordScorerMeta, ScorerProcessResult>() {

        override fun onVolumeChanged(volume: Double) {
            super.onVolumeChanged(volume)
            api.sendProgress(
                ProgressMessage().apply {
                    setVolume(volume)
                }
            ) {}
        }

        override fun onProcessStop(
            meta: WordScorerMeta,
            error: Throwable?,
            result: ScorerProcessResult?
        ) {
            super.onProcessStop(meta, error, result)
            if (error == null) {
                api.sendResult(
                    ResultMessage().apply {
                        // Like the sentence mode, this sends the raw report unchanged. It is null
                        // if the result or its report is missing.
                        setRawReport(result?.report?.rawReport)
                        setDurationMs(result?.durationInMills)
                    }
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }

        override fun onRecordStart(meta: WordScorerMeta) {
            super.onRecordStart(meta)
            api.sendStart(
                EmptyMessage()
            ) {}
        }

        override fun onRecordStop(
            meta: WordScorerMeta,
            error: Throwable?,
            durationMs: Long,
            reason: String?
        ) {
            super.onRecordStop(meta, error, durationMs, reason)
            if (error == null) {
                api.sendStop(
                    EmptyMessage()
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }
    }

    /**
     * Listener for Telis scoring. Unlike the sentence and word listeners, it builds its report
     * from the result's audio data.
     */
    private inner class TelisScoreCallback :
        NoOpRecordListener<TelisScorerMeta, ScorerProcessResult>() {

        override fun onVolumeChanged(volume: Double) {
            super.onVolumeChanged(volume)
            api.sendProgress(
                ProgressMessage().apply {
                    setVolume(volume)
                }
            ) {}
        }

        override fun onProcessStop(
            meta: TelisScorerMeta,
            error: Throwable?,
            result: ScorerProcessResult?
        ) {
            super.onProcessStop(meta, error, result)
            if (error == null) {
                api.sendResult(
                    ResultMessage().apply {
                        // The report is decoded from result.audioData, not taken from
                        // result.report. It is then converted by RawTelisReportModel and
                        // serialized to JSON before being sent.
                        val report = TelisOutput.from(result?.audioData)
                        setRawReport(RawTelisReportModel().convert(report).toJson())
                        setDurationMs(result?.durationInMills)
                    }
                ) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }

        override fun onRecordStart(meta: TelisScorerMeta) {
            super.onRecordStart(meta)
            api.sendStart(
                EmptyMessage()
            ) {}
        }

        override fun onRecordStop(
            meta: TelisScorerMeta,
            error: Throwable?,
            durationMs: Long,
            reason: String?
        ) {
            super.onRecordStop(meta, error, durationMs, reason)
            if (error == null) {
                // Sends a stop message with no payload to mark the end of capture. The final
                // result follows later in onProcessStop.
                api.sendStop(EmptyMessage()) {}
            } else {
                api.sendError(
                    ErrorMessage().apply {
                        setMessage(error.message)
                    }
                ) {}
            }
        }
    }
}
