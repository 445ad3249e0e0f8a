/*
 * Gives right or wrong feedback for a checked answer: when output is done, it plays a sound effect
 * and the entity's right or wrong display together, then tells the base agent that the extra
 * feedback is done. mergeDelayError waits for both sources, and onErrorComplete turns any error
 * into completion, so onAdditionFeedbackDone runs even if the sound or display fails. Subclasses
 * hook in through onRightFeedbackDone and onWrongFeedbackDone, which run when the merged work is
 * subscribed, not when it finishes.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import app.task2.AsyncTask
import answer.Result2
import app.build.Rx1Schedulers
import logging.Logger2
import entity.BlockCapable
import rx.Completable

open class CommonFeedbackAgent<T>(
    private val entity: BlockCapable<T>,
    maxAttempts: Int,
    threshold: Int,
    private val soundEffectManager: SoundEffectManager,
    private val feedbackListener: AsyncTask?
) : LimitedRetryAgent<T>(maxAttempts, threshold) {

    override var name: String = "common_feedback_agent"

    /**
     * Hands the constructor's listener over as the feedback task, including when it is null.
     */
    override fun createFeedbackCompletable(): AsyncTask? {
        return feedbackListener
    }

    open fun playRightSound(): Completable {
        // onErrorComplete keeps a sound failure from cutting short the entity display it is merged
        // with.
        return soundEffectManager.playAsCompletable(1)
            .onErrorComplete()
    }

    open fun playWrongSound(): Completable {
        return soundEffectManager.playAsCompletable(2)
            .onErrorComplete()
    }

    override fun onOutputDone() {
        Logger2.d("CommonFeedbackAgent","feedback")
        when (result) {
            is Result2.Failure<*> -> {
                Logger2.d("CommonFeedbackAgent","feedback Wrong")
                // result.value is cast to T unchecked, so a Failure must carry a value of the
                // entity's answer type.
                Completable.mergeDelayError(
                    playWrongSound(),
                    entity.showWrong(result.value as T).toCompletable()
                )
                    .observeOn(Rx1Schedulers.scheduler())
                    .subscribeOn(Rx1Schedulers.scheduler())
                    .onErrorComplete()
                    .doOnSubscribe { onWrongFeedbackDone() }
                    .subscribe(object : DefaultCompletableSubscriber() {
                        override fun onCompleted() {
                            onAdditionFeedbackDone()
                            Logger2.d("CommonFeedbackAgent","feedback Wrong feedbackDone ")
                        }
                    })
            }
            is Result2.Success<*> -> {
                Logger2.d("CommonFeedbackAgent","feedback Right")
                Completable.mergeDelayError(
                    playRightSound(),
                    entity.showRight(result.value as T).toCompletable()
                )
                    .observeOn(Rx1Schedulers.scheduler())
                    .subscribeOn(Rx1Schedulers.scheduler())
                    .onErrorComplete()
                    .doOnSubscribe { onRightFeedbackDone() }
                    .subscribe(
                        object : DefaultCompletableSubscriber() {
                            override fun onCompleted() {
                                onAdditionFeedbackDone()
                                Logger2.d("CommonFeedbackAgent","feedback Right feedbackDone ")
                            }
                        }
                    )
            }
            // An empty result subscribes to nothing, so there is no sound and
            // onAdditionFeedbackDone is not called.
            Result2.EmptyResult -> {
            }
        }
    }

    open fun onRightFeedbackDone() {
    }

    open fun onWrongFeedbackDone() {
    }
}
