/*
 * When the teacher response runs, this points the audio player at one URI built from every
 * sentence's audio URL. It then shows the response entity and hands over to
 * NoTransitionTeacherAgent's own completable.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.dicatation.entity.DictationTeacherResponseEntity
import logging.Logger2
import app.media.MediaUris
import rx.Completable

class DictationTeacherResponseAgent(activityId: String,
                                    private val data: DictationData,
                                    private val entity: DictationTeacherResponseEntity,
                                    private val playerEntity: AudioPlayerEntity,
                                    textSubmitEntity: BottomSubmitPresenter) :
    NoTransitionTeacherAgent(activityId, textSubmitEntity, playerEntity) {

    override fun createCompletable(isFeedbackRight: Boolean): Completable {
        Logger2.d("DictationFragment", "teacher response isFeedbackRight: $isFeedbackRight")

        // fromAction defers the URI setup until subscription, so the player gets the joined audio
        // only when the chain starts, before the response is shown.
        return Completable.fromAction {
            val list = data.sentenceList.map { it.audioUrl }
            // The URLs are passed to concatUri in sentenceList order.
            playerEntity.audioUri = MediaUris.concatUri(list)
        }
            .andThen(entity.showResponse().toCompletable())
            .andThen(super.createCompletable(isFeedbackRight))
    }
}
