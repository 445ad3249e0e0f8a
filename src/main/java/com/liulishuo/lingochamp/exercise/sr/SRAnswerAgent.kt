/*
 * Runs the answering phase of a sentence-repetition exercise: it turns the recording scorer on and
 * off, hides and stops the prompt audio player while the learner speaks, and passes a scored
 * report to the base agent's submitAnswer. The init block sets two callbacks on the scorer, one
 * that stops playback once recording has started and one that routes scorer events, so both exist
 * before any lifecycle method runs. playFailure and reset work as a pair: playFailure sets
 * needsResume and reset reads it.
 */
package com.liulishuo.lingochamp.exercise.sr

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.entity.ViewAudioPlayerEntity
import exercise.RecordingScorerEntity
import logging.Logger2

class SRAnswerAgent(
    private val pictureAndResultTextEntity: SimpleTextStemPictureAndResultTextEntity,
    private val scorerEntity: RecordingScorerEntity,
    private val audioPlayerEntity: ViewAudioPlayerEntity
) :
    AnswerAgent() {
    override val name: String
        get() = agentName

    private var agentName = "speech_recognition_answer_agent"

    /**
     * 答案
     */
    private var answerText: String? = null

    /**
     * 暂停时未在录音，则在 reset 时重新开启答题
     */
    private var needsResume = false

    init {
        scorerEntity.recordListener = (object : BaseAudioScorerAreaEntity.RecordListener {
            override fun onRecordStartDone(startResult: Boolean) {
                // The dismiss and the stop are merged, so both are subscribed together and neither
                // waits for the other.
                audioPlayerEntity.dismissWithView().toCompletable()
                    .mergeWith(audioPlayerEntity.stopAsync())
                    .subscribe(DefaultCompletableSubscriber())
            }

        })
        scorerEntity.setOnAnswerListener {
            when (it) {
                is ScorerEvent.Report -> {
                    answerText = it.recordAudioFilePath
                    // This is the only place an answer is submitted; errors, idle results and
                    // other events are only logged.
                    super.submitAnswer(it)
                }
                is ScorerEvent.Error -> {
                    Logger2.error("SentenceRepetitionFragment", it.throwable, "录音错误")
                }
                is ScorerEvent.IdleResult -> {
                    Logger2.info("SentenceRepetitionFragment", "取消录音")
                }
                else -> {
                    Logger2.info("SentenceRepetitionFragment", "录音答案不匹配")
                }
            }
        }
    }

    override fun unbindEvents() {
        super.unbindEvents()
        scorerEntity.reset()
    }

    override fun onAnswerStart() {
        Logger2.debug("SentenceRepetitionFragment", "startAnswering")
        // Enabling the scorer, hiding the player and stopping playback run in parallel through
        // mergeWith.
        scorerEntity.enableAnswering()
            .toCompletable()
            .mergeWith(audioPlayerEntity.dismissWithView().toCompletable())
            .mergeWith(audioPlayerEntity.stopAsync())
            .subscribe(
                DefaultCompletableSubscriber())
    }

    override fun onAnswerStop() {
        Logger2.debug("SentenceRepetitionFragment", "stopAnswering")
        // Here andThen makes the steps sequential: the scorer is dismissed only after answering is
        // disabled, and the sentence is hidden last.
        scorerEntity.disableAnswering()
            .toCompletable()
            .andThen(scorerEntity.dismiss().toCompletable())
            .andThen(pictureAndResultTextEntity.hideSentence())
            .subscribe(DefaultCompletableSubscriber())
    }

    override fun skipAnswer() {
        Logger2.debug("SentenceRepetitionFragment", "timeOutSubmit")
        // The timeout only stops the scorer; any submission still has to arrive as a Report
        // through the listener set in init.
        scorerEntity.stop()
    }

    override fun playFailure() {
        needsResume = !scorerEntity.isRecording()
        // The empty observer ignores the Boolean result of the cancel.
        scorerEntity.cancelRecord().subscribe(CompletionObserver<Boolean> {  })
    }

    override fun reset() {
        // needsResume is never cleared here, so each later reset re-enables answering until
        // playFailure sets it again.
        if (needsResume) scorerEntity.enableAnswering().subscribe()
    }
}
