/*
 * Drives what the user sees and hears after a sentence repetition answer is scored, as a
 * retry-limited agent set up with the activity's retry and coin counts. onOutputDone picks one of
 * two Rx chains from the attempt count, the result and the config, and both chains end in
 * completeFeedback once they complete. The second chain can add an interactive step, built by
 * buildAdditionalFeedback. That step replays the user's recording, resets the player and button
 * for another try, shows the colorized sentence, and then blocks until the confirm button is
 * tapped. The player switches between the user's recording and the lesson audio, so the order of
 * setUrl and play calls decides which one plays.
 */
package com.liulishuo.lingochamp.exercise.sr

import android.view.View
import answer.Result2
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.ScorerResult
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import logging.Logger2
import report.EngzoReportColorizer
import app.build.Rx1Schedulers
import app.task2.AsyncTask
import java.util.concurrent.TimeUnit
import rx.Completable
import rx.CompletableEmitter

/**
 * Shows the scored sentence and plays back audio for a sentence repetition answer.
 * With additional feedback enabled, it replays the user's recording, shows the
 * colorized sentence and waits for the user to tap the answer-again button.
 */
open class SpeechRecognitionFeedbackAgent(
    private val resultEntity: SimpleTextStemPictureAndResultTextEntity,
    private val playerEntity: MultiAudioPlayerEntity,
    private val confirmEntity: BottomSubmitPresenter,
    private val activityConfig: ActivityConfig,
    private val lessonData: SentenceRepetitionLessonData,
    private val retryCallback: (() -> Unit)?,
    private val dismissCallback: (() -> Unit)?,
    private val chainAgent: AsyncTask?
) : LimitedRetryAgent<ScorerResult>(
    activityConfig.retryCount,
    activityConfig.coinCount
) {

    private var agentName = "speech_recognition_feedback_agent"

    init {
        // Set once at construction, so every instance reports feedback through
        // AwardFeedbackCallback.
        setFeedbackCallback(AwardFeedbackCallback())
    }

    /**
     * Gives fixed answers whatever the result: onAwardFeedbackDone logs and returns true, and
     * onAwardOutputDone returns false.
     */
    class AwardFeedbackCallback() : ResultFeedbackAgent.FeedbackCallback {
        override fun onAwardFeedbackDone(): Boolean {
            Logger2.d("SentenceRepetitionFragment", "onAwardFeedbackDone return true")
            return true
        }

        override fun onAwardOutputDone(): Boolean {
            return false
        }
    }

    /**
     * This is the shared end point of both onOutputDone chains, and it hands over to the base
     * agent's onAdditionFeedbackDone.
     */
    fun completeFeedback() {
        onAdditionFeedbackDone()
    }

    /**
     * advanceAfterTimer and advanceAfterFeedback both just call runFeedbackDone. The only
     * difference is which onOutputDone chain calls each one.
     */
    private fun advanceAfterTimer() {
        runFeedbackDone()
    }

    private fun advanceAfterFeedback() {
        runFeedbackDone()
    }

    /**
     * Returns a no-op unless additional feedback is on and the user recording has a path. The
     * branch is chosen when this method is called, and onOutputDone defers that call until the
     * score step has finished.
     */
    private fun buildAdditionalFeedback(resultData: ScorerResult.OldScorerResultData): Completable =
        if (activityConfig.hasAdditionalFeedback && resultData.userAudioPath != null) {
            // setUrl runs while the chain is being built, so the recording is loaded before the
            // first play. A playback error is swallowed so the rest of the chain still runs.
            playerEntity.setUrl(resultData.userAudioPath)
            playerEntity.playAsync().onErrorComplete()
                .andThen(Completable.fromAction { resetForAnswerAgain() })
                .andThen(
                    playerEntity.hideAll()
                        .mergeWith(confirmEntity.show().toCompletable())
                        .mergeWith(playerEntity.enableView().toCompletable())
                        .mergeWith(Completable.fromAction { presentResultFeedback(resultData) })
                )
                .andThen(Completable.fromEmitter { e -> awaitUserConfirm(e) })
                .andThen(playerEntity.hideSlowAudio())
                .andThen(Completable.defer { dismissAndFinish() })
        } else {
            Completable.complete()
        }

    /** Reset chrome so the user can answer again. */
    private fun resetForAnswerAgain() {
        // After the recording plays, the player is pointed back at the lesson audio and the button
        // is relabelled, so the later play in awaitUserConfirm plays the lesson sentence.
        retryCallback?.invoke()
        playerEntity.setUrl(lessonData.audioPath)
        playerEntity.setControlsVisible(true)
        confirmEntity.setButtonText(R.string.sentence_repetition_answer_again, 0)
    }

    /** Show the colorized sentence and clear the player's control callback. */
    private fun presentResultFeedback(resultData: ScorerResult.OldScorerResultData) {
        // This inner chain is subscribed on its own, so the outer merge waits only until it has
        // been started, not until it has finished.
        resultEntity.showSentence()
            .mergeWith(Completable.fromAction { updateResultView(resultData) })
            .subscribe()
        playerEntity.controlCallback = null
    }

    /** Show the sentence colorized by the scorer report. */
    private fun updateResultView(resultData: ScorerResult.OldScorerResultData) {
        resultEntity.setSentenceText(
            EngzoReportColorizer.colorSentence(
                lessonData.scorableSentence,
                resultData.report
            )
        )
        resultEntity.setStemClickListener(null)
    }

    /** Play the current audio, then wait for the user to tap confirm. */
    private fun awaitUserConfirm(emitter: CompletableEmitter) {
        // Plays whatever url is set, which resetForAnswerAgain made the lesson audio. The emitter
        // is completed only from the confirm click, so without a tap the rest of the chain and
        // completeFeedback never run.
        playerEntity.playAsync().onErrorComplete().subscribe()
        confirmEntity.setClickListener { onConfirmClicked(emitter, it) }
    }

    /** Stop playback and signal the chain to continue. */
    private fun onConfirmClicked(emitter: CompletableEmitter, view: View?) {
        // Stopping is fire-and-forget: the emitter completes without waiting for playback to stop.
        playerEntity.stopAsync().subscribe()
        emitter.onCompleted()
    }

    /** Dismiss the confirm button and the player. */
    private fun dismissAndFinish(): Completable {
        // dismissCallback fires when this Completable is built, and Completable.defer delays that
        // until the confirm tap and hideSlowAudio have finished.
        dismissCallback?.invoke()
        return confirmEntity.dismiss().toCompletable()
            .mergeWith(playerEntity.dismissWithView().toCompletable())
    }

    override fun onOutputDone() {
        Logger2.d("SentenceRepetitionFragment", "feedback times: $attempts")

        // Example: with additional feedback on, a first attempt that is not a Result2.Success and
        // has not exceeded the maximum gives false, so the else branch runs with a 1200 ms delay.
        // A second attempt gives true and 800 ms. With additional feedback off, the value is
        // always false.
        val shouldShowFeedback = activityConfig.hasAdditionalFeedback &&
            (attempts > 1 || result is Result2.Success<*> || exceededMax())
        val delayTime = if (shouldShowFeedback) 800L else 1200L

        val engineFinishedSubscriber = object : DefaultCompletableSubscriber() {
            override fun onCompleted() {
                completeFeedback()
            }
        }

        // The cast throws ClassCastException for any other result type, so this agent works only
        // with the old scorer's result data.
        val resultData = result.value as ScorerResult.OldScorerResultData

        Logger2.d(
            "SentenceRepetitionFragment",
            "sentence: ${lessonData.scorableSentence.text}, score: ${resultData.report?.overall}"
        )

        when {
            // Shows the result, waits 800 ms and advances. It then replays the user's recording if
            // there is one and waits another second before completing, with no confirm step.
            shouldShowFeedback -> {
                resultEntity.playResult(resultData, shouldShowFeedback, lessonData.scorableSentence, shouldShowFeedback)
                    .toCompletable()
                    .mergeWith(playerEntity.hideAll())
                    .andThen(Completable.timer(delayTime, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                    .andThen(Completable.fromAction { advanceAfterTimer() })
                    .andThen(
                        if (activityConfig.hasAdditionalFeedback && resultData.userAudioPath != null) {
                            playerEntity.setUrl(resultData.userAudioPath)
                            playerEntity.playAsync().onErrorComplete()
                        } else {
                            Completable.complete()
                        }
                    )
                    .andThen(Completable.timer(1000L, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                    .subscribe(engineFinishedSubscriber)
            }
            else -> {
                // Dismisses the player, waits 1200 ms, updates the score (0 when the report is
                // null) and advances. It then runs the additional feedback, which may block until
                // the confirm tap.
                playerEntity.dismissWithView().toCompletable()
                    .andThen(Completable.timer(delayTime, TimeUnit.MILLISECONDS, Rx1Schedulers.delayScheduler()))
                    .andThen(resultEntity.updateScore(resultData.report?.overall ?: 0f, 70, true))
                    .andThen(Completable.fromAction { advanceAfterFeedback() })
                    .andThen(Completable.defer { buildAdditionalFeedback(resultData) })
                    .subscribe(engineFinishedSubscriber)
            }
        }
    }

    /**
     * May be null, since the AsyncTask passed in is handed back unchanged.
     */
    override fun createFeedbackCompletable(): AsyncTask? {
        return chainAgent
    }

    /**
     * Errors from stopping are swallowed, so a failed stop cannot surface from this callback.
     */
    override fun playFailure() {
        super.playFailure()
        // Stop audio playback when the agent is stopped.
        playerEntity.stopAsync().onErrorComplete().subscribe()
    }

    override val name: String
        get() = agentName
}
