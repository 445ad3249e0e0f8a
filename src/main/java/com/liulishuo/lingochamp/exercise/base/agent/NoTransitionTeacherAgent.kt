package com.liulishuo.lingochamp.exercise.base.agent

import android.view.View
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.ui.utils.DrawUtils
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import rx.Completable
import rx.CompletableEmitter

open class NoTransitionTeacherAgent(
  activityId: String,
  private val textSubmitEntity: BottomSubmitPresenter?,
  private val audioPlayerEntity: AudioPlayerEntity?
) : TeacherResponseAgent() {
  override val name: String = "no_transition_continue_teacher_agent"

  override fun unbindEvents() {
    super.unbindEvents()
    audioPlayerEntity?.release()
  }

  override fun handleResponse(needTr: Boolean) {
    subscribeCompletable(
        createCompletable(needTr),
        object : DefaultCompletableSubscriber() {
          override fun onCompleted() {
            super.onCompleted()
            finishResponse()
          }
        })
  }

  // Completes on whichever comes first: the next button being clicked or the audio finishing.
  open fun createCompletable(needTr: Boolean): Completable {
    val showTranslationCompletable = if (textSubmitEntity != null) {
      // mergeWith completes only after both the click and show() have completed.
      Completable.fromEmitter { emitter -> showNextButton(emitter) }?.mergeWith(textSubmitEntity.show().toCompletable().oneShot()) ?: Completable.complete()
    } else {
      // Without a submit presenter the audio alone decides; with no audio either, this completes at once.
      if (audioPlayerEntity != null) Completable.never() else Completable.complete()
    }
    // A playback error is logged and turned into never(), so failed audio cannot end the race;
    // only the next button can then finish the response. Without a submit presenter the error
    // completes instead. With no audio player the play side never completes.
    val playCompletable = audioPlayerEntity?.playAsync()?.onErrorResumeNext { e -> Logger2.e(name, "Failed to play tr audio: ${audioPlayerEntity.audioUri}").let { if (textSubmitEntity != null) Completable.never() else Completable.complete() } } ?: Completable.never()
    // amb() follows whichever source terminates first, so the translation button and the audio
    // race to call finishResponse.
    return Completable.amb(showTranslationCompletable, playCompletable)
  }

  private fun showNextButton(emitter: CompletableEmitter) {
    // Only reached from the non-null branch above.
    textSubmitEntity!!.setSubmitEnabled(true)
    textSubmitEntity.setButtonText(R.string.next, DrawUtils.getColor(R.color.lc_jade))
    textSubmitEntity.setContentBackground(R.drawable.shape_green_gradient_rect_radius_8_opacity_28)
    textSubmitEntity.setClickListener { view -> onNextButtonClicked(emitter, view) }
  }

  private fun onNextButtonClicked(emitter: CompletableEmitter, view: View) {
    EventBus.getDefault().post(NextClickedEvent())
    emitter.onCompleted()
  }
}
