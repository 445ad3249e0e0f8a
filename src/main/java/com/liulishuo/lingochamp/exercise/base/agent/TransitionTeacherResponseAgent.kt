/*
 * Shows the teacher response once, then runs the parent's completable, and finishes the response
 * only after both have completed. The player is also kept in audioPlayerEntity2 so that
 * unbindEvents can release it after the parent class has unbound its events.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import entity.TeacherResponseEntity
import rx.Completable

open class TransitionTeacherResponseAgent constructor(
  activityId: String,
  private val teacherResponseEntity: TeacherResponseEntity,
  bottomSubmitPresenter: BottomSubmitPresenter?,
  audioPlayerEntity: AudioPlayerEntity?,
) : NoTransitionTeacherAgent(activityId, bottomSubmitPresenter, audioPlayerEntity) {
  private val audioPlayerEntity2 = audioPlayerEntity

  override val name: String = "transition_continue_teacher_response_agent"

  override fun handleResponse(isFeedbackRight: Boolean) {
    // finishResponse is called from onCompleted, after the whole chain has completed.
    subscribeCompletable(createCompletable(isFeedbackRight), object : DefaultCompletableSubscriber() {
      override fun onCompleted() {
        super.onCompleted()
        finishResponse()
      }
    })
  }

  override fun createCompletable(isFeedbackRight: Boolean): Completable {
    // andThen starts the parent's completable only after this response stream completes.
    val showResponse = teacherResponseEntity.showResponse().toCompletable().oneShot()

    return showResponse.andThen(super.createCompletable(isFeedbackRight))
  }

  override fun unbindEvents() {
    super.unbindEvents()
    audioPlayerEntity2?.release()
  }
}
