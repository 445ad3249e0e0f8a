/*
 * Plays the visual and sound feedback after a match attempt is graded, then signals completion
 * through onAdditionFeedbackDone. onOutputDone reads the inherited result. On success it merges
 * the right sound, the right-card animation and the audio player's dismissal, and reports done
 * once all three finish, with errors swallowed. On failure it starts the wrong sound without
 * waiting for it; an Empty choice reports done after a 500 ms pause, and any other choice after
 * the wrong animation completes. Any other result reports done at once, and LimitedRetryAgent
 * applies maxAttempts and threshold.
 */
package com.liulishuo.lingochamp.exercise.match

import answer.Result2
import app.task2.AsyncTask
import app.util.subscribeCompletableWithLog
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import app.build.Rx1Schedulers
import logging.Logger2
import rx.Completable
import entity.BlockCapable
import java.util.concurrent.TimeUnit

class MatchFeedbackAgent(
    feedbackEntity: BlockCapable<Boolean>,
    private val audioPlayerEntity: AudioPlayerEntity,
    maxAttempts: Int,
    threshold: Int,
    private val feedbackView: AsyncTask?,
    private val soundEffectManager: SoundEffectManager,
) : LimitedRetryAgent<MatchChoice>(maxAttempts, threshold) {

    override val name: String
        get() = "match_feedback_agent"

    private val feedbackEntity = feedbackEntity

    override fun onOutputDone() {
        Logger2.debug("MatchFragment", "feedback")
        when (val r = result) {
            is Result2.Success<*> -> {
                // The cast relies on evaluate putting a MatchChoice in every Success; isCorrect
                // here is the tapped value, so showRight gets false when both the expected and
                // tapped answers were false.
                val value = r.value as MatchChoice
                // onErrorComplete on the merge lets an error in any of the three parts still reach
                // onCompleted and so onAdditionFeedbackDone.
                Completable.merge(
                    playRightAudio(),
                    feedbackEntity.showRight(value.isCorrect)
                        .toCompletable().doOnCompleted { Logger2.debug("MatchFragment", "feedbackEntity.right") },
                    audioPlayerEntity.dismiss().toCompletable()
                        .doOnCompleted { Logger2.debug("MatchFragment", "audioPlayerEntity.dismiss()") }
                )
                    .onErrorComplete()
                    .subscribe(object : DefaultCompletableSubscriber() {
                        override fun onCompleted() {
                            super.onCompleted()
                            Logger2.debug("MatchFragment", "feedbackDone")
                            onAdditionFeedbackDone()
                        }
                    })
            }
            is Result2.Failure<*> -> {
                // The wrong sound is fire-and-forget, and completion below does not wait for it.
                playWrongAudio().subscribeCompletableWithLog()
                when (val v = r.value) {
                    is MatchChoice.Empty -> {
                        // An Empty choice has no tapped card to animate, so a 500 ms delay,
                        // observed on the main thread, comes before done is reported.
                        Completable.fromAction {
                            Logger2.debug("MatchFragment", "match empty feedback")
                        }.delay(500, TimeUnit.MILLISECONDS).observeOn(Rx1Schedulers.mainThread())
                            .doOnCompleted {
                                onAdditionFeedbackDone()
                            }.subscribeCompletableWithLog()
                    }
                    else -> {
                        // The cast assumes every non-Empty failure value is a MatchChoice, as
                        // evaluate produces.
                        feedbackEntity.showWrong((v as MatchChoice).isCorrect)
                            .subscribe(object : DefaultSubscriber<Boolean>() {
                                override fun onCompleted() {
                                    super.onCompleted()
                                    onAdditionFeedbackDone()
                                }
                            })
                        // The dismissal runs alongside the animation and does not gate completion;
                        // only showWrong's onCompleted does.
                        audioPlayerEntity.dismiss().subscribe()
                    }
                }
            }
            else -> {
                onAdditionFeedbackDone()
            }
        }
    }

    /**
     * Hands the optional feedback view to the base class; it may be null.
     */
    override fun createFeedbackCompletable(): AsyncTask? {
        return feedbackView
    }

    private fun playRightAudio(): Completable {
        // Playback errors are turned into completion, so a sound problem cannot fail the success
        // merge.
        return soundEffectManager.playAsCompletable(1)
            .onErrorComplete()
            .doOnCompleted {
                Logger2.debug("MatchFragment", "onRequestPlayRightAudio complete")
            }
    }

    private fun playWrongAudio(): Completable {
        return soundEffectManager
            .playAsCompletable(2)
            .onErrorComplete()
    }
}
