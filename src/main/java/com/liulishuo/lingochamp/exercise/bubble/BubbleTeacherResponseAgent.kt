/*
 * Adds a translation display to the bubble teacher response ahead of the base teacher agent's own
 * completion.
 */
package com.liulishuo.lingochamp.exercise.bubble

import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.WordStemEntity
import rx.Completable

class BubbleTeacherResponseAgent(
    activityId: String,
    private val entity: WordStemEntity,
    textSubmitEntity: BottomSubmitPresenter)
  : NoTransitionTeacherAgent(activityId, textSubmitEntity, null) {

  private var agentName = "bubble_teacher_response_agent"

  override val name: String get() {
    return agentName
  }

  /**
   * The stem entity first shows its translation for the given feedback result, and only after that
   * completes does the base teacher completion run.
   */
  override fun createCompletable(isFeedbackRight: Boolean): Completable {
    return entity.showTranslationObservable(isFeedbackRight).toCompletable()
        .andThen(super.createCompletable(isFeedbackRight))
  }

}
