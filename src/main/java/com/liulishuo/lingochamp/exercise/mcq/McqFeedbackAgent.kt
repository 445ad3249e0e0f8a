/*
 * Gives answer feedback for a multiple-choice exercise once a result is out, inside a
 * retry-limited agent whose retry and coin limits come from the ActivityConfig. onOutputDone picks
 * a branch by whether the config asks for right-or-wrong feedback and whether the result is
 * Failure or Success. It plays a sound effect where the branch calls for one, updates the shared
 * options presenter at the position the result carries, and calls onAdditionFeedbackDone once that
 * update completes. The completion task handed to the base class is the callback given at
 * construction.
 */
package com.liulishuo.lingochamp.exercise.mcq

import app.task2.AsyncTask
import answer.Result2
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import com.liulishuo.lingochamp.exercise.base.entity.PassageButtonEntity
import logging.Logger2

class McqFeedbackAgent(
    private val textOptionsEntity: OptionsPresenter,
    private val audioPlayerEntity: AudioPlayerEntity?,
    private val passagePresenterEntity: PassageButtonEntity,
    private val activityConfig: ActivityConfig,
    private val soundEffectManager: SoundEffectManager,
    private val callback: AsyncTask?
) : LimitedRetryAgent<Int>(activityConfig.retryCount, activityConfig.coinCount) {

    override val name: String get() {
        return "mcq_feedback_agent"
    }

    override fun onOutputDone() {
        Logger2.d("McqFragment", "feedback result: %s", result)
        // Without right-or-wrong feedback no sound plays: passage and audio are dismissed and the
        // chosen option is only selected, not judged.
        if (activityConfig.hasRightOrWrongFeedback) {
            if (result is Result2.Failure) {
                soundEffectManager.play(2,
                    SoundEffectManager.DelegatingCallback(object: SoundEffectManager.SoundEffectCallback {
                        override fun onStart() {
                            // The passage and question audio stay up while retries remain; with
                            // retryCount 1, attempt 1 keeps them and attempt 2 (2 > 1) removes
                            // them.
                            if (attempts > activityConfig.retryCount) {
                                passagePresenterEntity.dismiss().subscribe()
                                audioPlayerEntity?.dismiss()?.subscribe()
                            }
                            // The Int carried by the result is used as the option position to
                            // dismiss.
                            textOptionsEntity.dismissOptionAt(result.value).subscribe(CompletionObserver {
                                onAdditionFeedbackDone()
                            })
                        }
                    })
                )
            } else if (result is Result2.Success) {
                soundEffectManager.play(1,
                    SoundEffectManager.DelegatingCallback(object: SoundEffectManager.SoundEffectCallback {
                        override fun onStart() {
                            audioPlayerEntity?.dismiss()?.subscribe()
                            passagePresenterEntity.dismiss().subscribe()
                            textOptionsEntity.highlightOption(result.value).subscribe(CompletionObserver {
                                onAdditionFeedbackDone()
                            })
                        }
                    })
                )
            }
        } else {
            passagePresenterEntity.dismiss().subscribe()
            audioPlayerEntity?.dismiss()?.subscribe()
            // Only Failure, Success and this no-judgement branch reach onAdditionFeedbackDone.
            textOptionsEntity.selectOption(result.value).subscribe{
                onAdditionFeedbackDone()
            }
        }
    }

    /**
     * Awards run only in the same mode that judges answers right or wrong.
     */
    override fun isAwardFlowEnabled() = activityConfig.hasRightOrWrongFeedback

    override fun createFeedbackCompletable(): AsyncTask? {
        return callback
    }
}
