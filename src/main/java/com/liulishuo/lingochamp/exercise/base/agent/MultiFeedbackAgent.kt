/*
 * Gives answer feedback where the entity decides the outcome: after output is done, it asks the
 * entity to show the wrong or right result. For each Boolean the entity emits, true goes to
 * onRightAnswer and false or null to onWrongAnswer, each playing a sound. So the sound follows the
 * emission, not the Result2 branch: a Failure whose display emits true plays the right sound. The
 * prepare hooks run before the entity is asked, and completion reports the extra feedback done.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import android.util.Log
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import app.task2.AsyncTask
import answer.Result2
import entity.BlockCapable

open class MultiFeedbackAgent<T>(
    private val entity: BlockCapable<T>,
    maxAttempts: Int,
    threshold: Int,
    private val soundEffectManager: SoundEffectManager,
    private val feedbackListener: AsyncTask?
) : LimitedRetryAgent<T>(maxAttempts, threshold) {

    override var name: String = "mutil_feedback_agent"

    override fun createFeedbackCompletable(): AsyncTask? {
        return feedbackListener
    }

    override fun onOutputDone() {
        // An empty result subscribes to nothing, so no sound plays and onAdditionFeedbackDone is
        // not called.
        when (result) {
            is Result2.Failure<*> -> {
                prepareWrongFeedback()
                entity.showWrong(result.value as T)
                    .subscribe(object : DefaultSubscriber<Boolean>() {
                        override fun onNext(aBoolean: Boolean?) {
                            super.onNext(aBoolean)
                            // A null emission counts as wrong, the same as false.
                            if (aBoolean != null && aBoolean) {
                                onRightAnswer()
                            } else {
                                onWrongAnswer()
                            }
                        }

                        // Completion is the only path to onAdditionFeedbackDone, so a stream that
                        // errors does not report the step done here.
                        override fun onCompleted() {
                            super.onCompleted()
                            onAdditionFeedbackDone()
                        }
                    })
            }
            is Result2.Success<*> -> {
                prepareRightFeedback()
                entity.showRight(result.value as T)
                    .subscribe(object : DefaultSubscriber<Boolean>() {
                        override fun onNext(aBoolean: Boolean?) {
                            super.onNext(aBoolean)
                            if (aBoolean != null && aBoolean) {
                                onRightAnswer()
                            } else {
                                onWrongAnswer()
                            }
                        }

                        override fun onCompleted() {
                            super.onCompleted()
                            onAdditionFeedbackDone()
                        }
                    })
            }
            Result2.EmptyResult -> {
            }
        }
    }

    open fun onRightAnswer() {
        soundEffectManager.play(1)
        Log.d("MutilFeedbackAgent", "right")
    }

    open fun onWrongAnswer() {
        soundEffectManager.play(2)
        Log.d("MutilFeedbackAgent", "wrong")
    }

    open fun prepareWrongFeedback() {
    }

    open fun prepareRightFeedback() {
    }
}
