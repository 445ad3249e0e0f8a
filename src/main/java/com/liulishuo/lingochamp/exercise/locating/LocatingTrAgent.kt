/*
 * Teacher-response stage for the locating exercise, adding optional teacher audio on top of
 * TransitionTeacherResponseAgent: the audio is dismissed before the inherited transition and
 * released when events are unbound.
 */
package com.liulishuo.lingochamp.exercise.locating

import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import rx.Completable
import entity.TeacherResponseEntity

internal class LocatingTrAgent(
    private val audioPlayerEntity: AudioPlayerEntity?, locatingEntity: TeacherResponseEntity, textSubmitEntity: BottomSubmitPresenter,
    activityId: String
) :
    TransitionTeacherResponseAgent(activityId, locatingEntity, textSubmitEntity, audioPlayerEntity) {
    /**
     * The base class unbinds first, then the player is released; when there is no teacher audio
     * there is nothing to release.
     */
    public override fun unbindEvents() {
        super.unbindEvents()
        if (audioPlayerEntity != null) {
            audioPlayerEntity.release()
        }
    }

    override fun createCompletable(isFeedbackRight: Boolean): Completable {
        val trAudio: Completable =
            audioPlayerEntity?.dismiss()?.toCompletable() ?: Completable.complete()
        return trAudio.andThen(super.createCompletable(isFeedbackRight))
    }

    override val name: String get() {
        return "locating_tr_agent"
    }
}
