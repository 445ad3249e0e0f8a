/*
 * Runs the teacher-response step for the sequencing exercise. handleResponse sets needLookupWhenTr
 * on the shared config before the base handling runs. createCompletable waits one second on the
 * timer scheduler, plays the guide response and then the base response, with completeOnce applied
 * to the whole chain.
 */
package com.liulishuo.lingochamp.exercise.sequence

import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.completeOnce
import java.util.concurrent.TimeUnit
import logging.Logger2
import rx.Completable
import rx.Observable
import app.build.Rx1Schedulers
import exercise.sequence.ui.TextSequenceController

class TextSequenceTeacherAgent(
  activityId: String,
  private val sequenceEntity: TextSequenceController,
  textSubmitEntity: BottomSubmitPresenter,
  entity: AudioPlayerEntity?,
  private val activityConfig: ActivityConfig
) : NoTransitionTeacherAgent(activityId, textSubmitEntity, entity) {

  private val agentName = "text_sequence_teacher_response_agent"

  override val name: String get() = agentName

  override fun handleResponse(isFeedbackRight: Boolean) {
    // Set before calling super, so anything the base handling triggers already sees the flag.
    activityConfig.needLookupWhenTr = true
    super.handleResponse(isFeedbackRight)
  }

  override fun createCompletable(isFeedbackRight: Boolean): Completable {
    Logger2.d("TextSequenceFragment", "tr isFeedbackRight: $isFeedbackRight")
    return Completable.timer(1, TimeUnit.SECONDS, Rx1Schedulers.timerScheduler())
        .andThen(responseObservable(isFeedbackRight).toCompletable())
        .andThen(super.createCompletable(isFeedbackRight))
        .completeOnce()
  }

  private fun responseObservable(isFeedbackRight: Boolean): Observable<Boolean> {
    // A right answer shows the text guide and hides it again; a wrong one only hides it. Only
    // completion matters here, because the caller turns the result into a Completable.
    return if (isFeedbackRight)
      sequenceEntity.showTextGuideAndHide()
    else
      sequenceEntity.hideTextGuideAsObservable()
  }
}
