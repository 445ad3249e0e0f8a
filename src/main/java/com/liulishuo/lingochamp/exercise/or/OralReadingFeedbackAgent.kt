/*
 * Plays feedback for a scored oral-reading attempt and then reports the feedback finished. The
 * retry limit and coin count come from the activity config, and the scored result supplies a
 * report and the recorded audio path. onOutputDone runs one Rx chain: a pause, the sentence
 * coloured by the report, the done hook, an optional replay of the recording, a last pause, and
 * then finishFeedback.
 */
package com.liulishuo.lingochamp.exercise.or

import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.ScorerResult
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import app.task2.AsyncTask
import logging.Logger2
import report.EngzoReportColorizer
import rx.Completable
import app.build.Rx1Schedulers
import valrobex.SentenceStemEntity
import java.util.concurrent.TimeUnit

class OralReadingFeedbackAgent(private val entity: SentenceStemEntity,
                               private val activityConfig: ActivityConfig,
                               private val playerEntity: AudioPlayerEntity,
                               private val scorableSentence: ScorableSentence,
                               private val feedbackHolder: AsyncTask?,
) : LimitedRetryAgent<ScorerResult.OldScorerResultData>(
        activityConfig.retryCount,
        activityConfig.coinCount
) {
    override var name = "oral_reading_feedback_agent"

    /**
     * Answers the award callbacks with fixed values: true once award feedback is done, and false
     * after award output.
     */
    class FeedbackListener : ResultFeedbackAgent.FeedbackCallback {
        override fun onAwardFeedbackDone(): Boolean {
            Logger2.d("SentenceRepetitionFragment", "onAwardFeedbackDone return true")
            return true
        }

        override fun onAwardOutputDone(): Boolean = false
    }

    init {
        setFeedbackCallback(FeedbackListener())
    }

    val score: Float
        get() {
            val report = result.value.report
            // A missing report gives a score of 0 instead of failing.
            return report?.overallScore ?: 0f
        }

    private fun playFeedback(config: ActivityConfig): Completable {
        val audioPath = result.value.userAudioPath
        // The recording is replayed only when the config asks for extra feedback and a recorded
        // path exists; otherwise this completes at once.
        return if (config.hasAdditionalFeedback && audioPath != null) {
            playerEntity.setUrl(audioPath)
            // Playback errors are swallowed, so the rest of the chain and finishFeedback still
            // run.
            playerEntity.playAsync().onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    override fun onOutputDone() {
        Logger2.d("OralReadingFragment", "feedback")
        val report = result.value.report
        val colorSpanned = EngzoReportColorizer.colorSentence(scorableSentence, report)
        // startWith puts the 800 ms timer before the coloured sentence plays. playFeedback is
        // called while the chain is built, so setUrl runs right away; only the Completable it
        // returns waits until after runFeedbackDone.
        entity.playFormattedSentence(colorSpanned,
                                     score
        ).toCompletable()
             .startWith(
                     Completable.timer(800, TimeUnit.MILLISECONDS, Rx1Schedulers.timerScheduler()))
             .andThen(Completable.fromAction {runFeedbackDone()})
             .andThen(playFeedback(activityConfig))
             .andThen(Completable.timer(1000, TimeUnit.MILLISECONDS, Rx1Schedulers.timerScheduler()))
             .subscribe(object : DefaultCompletableSubscriber() {
                 override fun onCompleted() {
                     finishFeedback()
                 }
             })
    }

    override fun createFeedbackCompletable(): AsyncTask? = feedbackHolder
}
