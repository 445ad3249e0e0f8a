/*
 * Extends the common Boolean feedback agent for sentence fragments. When right-or-wrong feedback
 * is enabled and the graded result is a Failure, it notifies the entity of the wrong answer before
 * the shared output handling runs.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import answer.Result2
import app.task2.AsyncTask
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig

class SentenceFeedbackAgent(private val entity2: SentenceEntity,
                            private val activityConfig: ActivityConfig,
                            soundEffectManager: SoundEffectManager,
                            asyncTask: AsyncTask?)
    : CommonFeedbackAgent<Boolean>(entity2,
        activityConfig.retryCount, activityConfig.coinCount,
        soundEffectManager, asyncTask) {
    override var name: String = "sentence_result_feedback_agent"

    override fun onOutputDone() {
        if (activityConfig.hasRightOrWrongFeedback) {
            if (result is Result2.Failure) {
                // The flag is true only when neither activity tips nor teacher response is
                // configured; for example, needActivityTips=false and shouldTR=true gives false.
                entity2.onWrongAnswer(!activityConfig.needActivityTips && !activityConfig.shouldTR)
            }
            // Both branches end in super.onOutputDone, so the only difference between them is the
            // wrong-answer notice.
            super.onOutputDone()
        } else {
            super.onOutputDone()
        }
    }
}
