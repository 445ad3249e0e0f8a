/*
 * Runs the feedback step of a dictation round. Once output is done, it shows right or wrong
 * feedback for the evaluated result while the audio player is dismissed and stopped. It then shows
 * the feedback entity and reports completion through runFeedbackDone. The feedback task given to
 * the base agent is the optional listener passed in.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.TextResultFeedbackPresenter
import com.liulishuo.lingochamp.exercise.base.entity.view.TextResultFeedbackView
import answer.Result2
import rx.Completable
import app.task2.AsyncTask

class DictationFeedbackAgent(activityConfig: ActivityConfig,
                             private val entity: TextResultFeedbackPresenter,
                             private val audioPlayerEntity: AudioPlayerEntity,
                             private val listener: AsyncTask?
) : LimitedRetryAgent<List<TextResultFeedbackView.SentenceResult>>(activityConfig.retryCount, activityConfig.coinCount) {
    private val agentName = "dictation_answer_result_feedback_agent"

    override fun onOutputDone() {
        val resultCompletable: Completable
        // A Success result shows the sentence results as right and a Failure shows them as wrong;
        // any other value adds nothing to wait for.
        when (val feedback = result) {
            is Result2.Success -> {
                resultCompletable = entity.showRight(feedback.value).toCompletable()
            }
            is Result2.Failure -> {
                resultCompletable = entity.showWrong(feedback.value).toCompletable()
            }
            else -> {
                resultCompletable = Completable.complete()
            }
        }

        // mergeDelayError runs the three steps together and waits for all of them even if one
        // fails. If any step fails, the error surfaces afterwards, entity.show is skipped and
        // onCompleted, and with it runFeedbackDone, is not called.
        Completable.mergeDelayError(
                audioPlayerEntity.dismiss().toCompletable(),
                audioPlayerEntity.stopAsync(),
                resultCompletable
        ).andThen(entity.show().toCompletable())
                .subscribe(object : DefaultCompletableSubscriber() {
                    override fun onCompleted() {
                        runFeedbackDone()
                    }
                })
    }

    override fun createFeedbackCompletable(): AsyncTask? = listener

    override val name: String
        get() = agentName
}
