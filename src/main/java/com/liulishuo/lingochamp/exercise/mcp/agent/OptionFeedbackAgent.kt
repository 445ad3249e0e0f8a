/*
 * Plays right or wrong feedback for a submitted option once the retry-limited output is done, then
 * signals completion through onAdditionFeedbackDone. createFeedbackCompletable returns the answer
 * task given at construction.
 */
package com.liulishuo.lingochamp.exercise.mcp.agent

import answer.Result2
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import app.task2.AsyncTask
import feedback.FeedbackEntity

class OptionFeedbackAgent(private val entity: FeedbackEntity, private val playSound: Boolean, maxTryCount: Int, successThreshold: Int, private val soundEffectManager: SoundEffectManager, private val answerAgent: AsyncTask?) : LimitedRetryAgent<Int>(maxTryCount, successThreshold) {

    override val name: String get() {
        return "option_feed_back_agent"
    }

    override fun createFeedbackCompletable(): AsyncTask? {
        return answerAgent
    }

    override fun onOutputDone() {
        // Copied into a local so the is-checks can smart-cast. A result that is neither Failure
        // nor Success plays nothing and never calls onAdditionFeedbackDone.
        val mResult = result
        if (mResult is Result2.Failure<*>) {//提交答案错误
            // With playSound, a sound effect plays (2 here, 1 on success) and then the body
            // feedback runs; without it, only the shown feedback runs. Either way,
            // onAdditionFeedbackDone follows completion.
            if (playSound) {
                // 答错音效
                soundEffectManager.play(2)
                entity.playWrongBodyFeedback(result.value)
                        .subscribe(CompletionObserver<Boolean> {
                            onAdditionFeedbackDone()
                        })
            } else {
                entity.showWrongFeedback(result.value)
                        .subscribe { onAdditionFeedbackDone() }
            }
        } else if (mResult is Result2.Success<*>) {//提交无误，已提交答案正确信息
            if (playSound) {
                // 答对音效
                soundEffectManager.play(1)
                entity.playRightBodyFeedback(result.value)
                        .subscribe(CompletionObserver<Boolean> {
                            onAdditionFeedbackDone()
                        })
            } else {
                entity.showRightFeedback(result.value)
                        .subscribe { onAdditionFeedbackDone() }
            }
        }
    }
}
