/*
 * Connects an EngzoAudioScorerArea to the answer-agent chain. A listener registered at
 * construction submits scorer Report events as answers and only logs Error and IdleResult events.
 * Starting an answer shows the scorer area and enables answering 500 ms later; stopping disables
 * answering and then dismisses the area. playFailure and reset share shouldResume to decide
 * whether answering is turned back on.
 */
package com.liulishuo.lingochamp.exercise.or

import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import app.build.Rx1Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger2

class ORAnswerAgent(scorerEntity: EngzoAudioScorerArea)
    : AnswerAgent() {

    private val scorer = scorerEntity

    init {
        // Only Report events reach submitAnswer, so a recording error or a cancelled recording
        // never produces an answer.
        scorer.setOnAnswerListener { scorerAnswer ->
            when (scorerAnswer) {
                is ScorerEvent.Report -> {
                    // The audio path is passed to the hook before the answer is submitted.
                    onRecognized(scorerAnswer.recordAudioFilePath)
                    this@ORAnswerAgent.submitAnswer(scorerAnswer)
                }
                is ScorerEvent.Error -> {
                    Logger2.error("OralReadingFragment", scorerAnswer.throwable, "录音错误")
                }
                is ScorerEvent.IdleResult -> {
                    Logger2.info("OralReadingFragment", "取消录音")
                }
            }
        }
    }

    private var agentName = "oral_reading_answer_agent"

    override fun unbindEvents() {
        super.unbindEvents()
        scorer.reset()
    }

    override val name: String get() {
        return agentName
    }

    override fun onAnswerStart() {
        Logger2.debug("OralReadingFragment", "startAnswering")
        // enableAnswering is subscribed only after show completes and the 500 ms delay on the
        // timer scheduler has passed.
        scorer.show()
            .toCompletable()
            .delay(500, TimeUnit.MILLISECONDS, Rx1Schedulers.timer())
            .andThen(scorer.enableAnswering())
            .subscribe(CompletionObserver<Boolean> {})
    }

    override fun onAnswerStop() {
        Logger2.debug("OralReadingFragment", "stopAnswering")
        // Answering is turned off before the scorer area is dismissed.
        scorer.disableAnswering().toCompletable()
                .andThen(scorer.dismiss())
                .subscribe(CompletionObserver<Boolean> {})

    }

    override fun skipAnswer() {
        Logger2.debug("OralReadingFragment", "timeOutSubmit")
        scorer.stop()
    }

    /**
     * Starts false, so reset does nothing until playFailure has set it.
     */
    private var shouldResume = false


    override fun playFailure() {
        // Answering is enabled again later only if no recording was running
        shouldResume = !scorer.isRecording()
        scorer.cancelRecord().subscribe(CompletionObserver<Boolean> {})
    }


    override fun reset() {
        if (shouldResume) {
            scorer.enableAnswering().subscribe()
        }
    }

    fun onRecognized(audioPath: String?) {
        // No-op hook for the recorded audio path
    }

}
