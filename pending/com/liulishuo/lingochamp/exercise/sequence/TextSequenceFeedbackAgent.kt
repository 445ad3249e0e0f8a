package com.liulishuo.lingochamp.exercise.sequence

import answer.Result2
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.BaseFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import listener.ThanosApiListener
import logging.Logger2 as AppLogger
import rx.Completable
import exercise.sequence.ui.TextSequenceController

class TextSequenceFeedbackAgent(
  private val textSequenceEntity: TextSequenceController,
  private val activityConfig: ActivityConfig,
  soundEffectManager: SoundEffectManager,
  awardListener: ThanosApiListener?
) : BaseFeedbackAgent<List<String>>(
    textSequenceEntity, activityConfig.retryCount, activityConfig.coinCount, soundEffectManager, awardListener
) {

  private val agentName = "text_sequence_feedback_agent"

  /**
   * Completes at once, so no right-answer sound is played.
   */
  override fun playRightSound(): Completable {
    return Completable.complete()
  }

  override fun isAwardFlowEnabled(): Boolean {
    return activityConfig.hasRightOrWrongFeedback
  }

  override fun onOutputDone() {
    AppLogger.d("TextSequenceFragment", "feedback result: %s", result)
    // Without right/wrong feedback, the base output handling is skipped. The controller's finish
    // event runs first, and runFeedbackDone follows.
    if (activityConfig.hasRightOrWrongFeedback) {
      if (result is Result2.Failure) {
        // A retry is offered only while remaining still equals retryCount, and only if neither TR
        // nor activity tips are configured.
        val shouldRetry = (remaining == activityConfig.retryCount &&
            !activityConfig.shouldTR && !activityConfig.needActivityTips)
        textSequenceEntity.setShouldRetry(shouldRetry)
      }
      super.onOutputDone()
    } else {
      textSequenceEntity.postFinishEvent()
          .subscribe {
            proceedAfterCompletion()
          }
    }
  }

  override val name: String get() = agentName

  private fun proceedAfterCompletion() {
    super.runFeedbackDone()
  }
}
