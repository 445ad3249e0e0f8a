/*
 * Runs the feedback step after a sequencing answer is judged. When right-or-wrong feedback is on,
 * a failed answer first tells the controller whether a retry is allowed, and then the shared
 * feedback flow runs. Otherwise the drag guide is hidden and feedback finishes once that
 * completes.
 */
package com.liulishuo.lingochamp.exercise.sequence

import answer.Result2
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import app.task2.AsyncTask
import logging.Logger2
import rx.Completable
import exercise.sequence.ui.TextSequenceController

class TextSequenceFeedbackAgent(
  private val textSequenceEntity: TextSequenceController,
  private val activityConfig: ActivityConfig,
  soundEffectManager: SoundEffectManager,
  awardListener: AsyncTask?
) : CommonFeedbackAgent<List<String>>(
    textSequenceEntity, activityConfig.retryCount, activityConfig.coinCount, soundEffectManager, awardListener
) {

  private val agentName = "text_sequence_feedback_agent"

  override fun playRightSound(): Completable {
    // No sound is played for a right answer; this completes at once.
    return Completable.complete()
  }

  override fun isAwardFlowEnabled(): Boolean {
    return activityConfig.hasRightOrWrongFeedback
  }

  override fun onOutputDone() {
    Logger2.d("TextSequenceFragment", "feedback result: %s", result)
    if (activityConfig.hasRightOrWrongFeedback) {
      if (result is Result2.Failure<*>) {
        // This is true only when attempts is 0, since retryCount minus attempts equals retryCount
        // only then, and shouldTR and needActivityTips are both false. For example, retryCount 2
        // and attempts 0 give true.
        val shouldRetry = (activityConfig.retryCount - attempts == activityConfig.retryCount &&
            !activityConfig.shouldTR && !activityConfig.needActivityTips)
        textSequenceEntity.setShouldRetry(shouldRetry)
      }
      super.onOutputDone()
    } else {
      textSequenceEntity.hideDragGuide()
          .subscribe {
            proceedAfterCompletion()
          }
    }
  }

  override var name: String = agentName

  private fun proceedAfterCompletion() {
    super.runFeedbackDone()
  }
}
