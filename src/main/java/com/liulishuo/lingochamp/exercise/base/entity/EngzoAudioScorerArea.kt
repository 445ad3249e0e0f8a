/*
 * Connects a scoring recorder and its record view to the exercise's answer callback for one
 * scorable sentence. Before each recording, it rebuilds the recorder's scorer builder with the
 * current sentence. Each recorder outcome (cancel, error, processed stop or plain finish) becomes
 * a ScorerEvent passed to the callback. setSentence can swap the sentence, and the change takes
 * effect at the next recording start.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import app.event.AnswerCallback
import app.recordview.RecorderView
import app.recorder.ScoringRecorder
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import com.liulishuo.lingochamp.scorer.model.toScorerSentence
import com.liulishuo.lingoscorer.EngzoLingoScorerBuilder
import rx.Observable

/**
 * When no sentence is given, autoStart is passed to the base as false.
 */
open class EngzoAudioScorerArea(
        recordView: RecorderView,
        soundEffectManager: SoundEffectManager,
        private val scorerRecorder: ScoringRecorder<EngzoScorerReport>,
        private var sentence: EngzoScorerData?,
        answerCallback: AnswerCallback? = null,
        outputPathProvider: BaseAudioScorerAreaEntity.OutputPathProvider? = AudioPathProvider()
) : BaseAudioScorerAreaEntity<ScorerEvent>(
        scorerRecorder = scorerRecorder,
        autoStart = sentence?.autoStart ?: false,
        recorderView = recordView,
        outputPathProvider = outputPathProvider,
        springSystem = AnimUtils.getSpringSystem(),
        soundEffectManager = soundEffectManager,
        eventLogger = answerCallback
) {


    override fun onRecordStart() {
        // Only an Engzo builder accepts a sentence, and any other builder is left unchanged. The
        // builder is replaced at every start, so the latest sentence from setSentence is used; a
        // null sentence passes null to withSentence.
        if (scorerRecorder.processor.builder is EngzoLingoScorerBuilder) {
            scorerRecorder.processor.builder = (scorerRecorder.processor.builder as EngzoLingoScorerBuilder)
                    .withSentence(sentence?.sentence?.toScorerSentence())
        }
    }

    override fun onProcessCancel() {
        answerCallback?.invoke(ScorerEvent.IdleResult())
    }

    override fun onRecordError(throwable: Throwable) {
        answerCallback?.invoke(ScorerEvent.Error(throwable))

    }

    override fun onProcessStop(outputPath: String?, audioStorage: AudioStorage) {
        answerCallback?.invoke(ScorerEvent.Report(scorerRecorder.createReport(), outputPath, audioStorage))
    }

    /**
     * Unlike onProcessStop, no scoring result exists here, so the path is sent with an empty
     * report and empty storage.
     */
    override fun onRecordFinished(outputPath: String?) {
        answerCallback?.invoke(ScorerEvent.Report(EngzoScorerReport(),
                outputPath, AudioStorage.empty()))
    }

    /**
     * The record view is disabled only after the base observable completes, so an error from it
     * skips this step.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return super.disableAnswering().doOnCompleted { disableRecordViewAction(this) }
    }

    override fun enableAnswering(): Observable<Boolean> {
        return super.enableAnswering().doOnCompleted { enableRecordViewAction(this) }
    }

    /**
     * A null sentence keeps the previous autoStart value.
     */
    fun setSentence(sentence: EngzoScorerData?) {
        this.sentence = sentence
        if (sentence != null)
            autoStart = sentence.autoStart
    }

    private companion object {
        private fun disableRecordViewAction(area: EngzoAudioScorerArea) {
            area.disableRecorderView()
        }

        private fun enableRecordViewAction(area: EngzoAudioScorerArea) {
            area.enableRecorderView()
        }
    }


}
