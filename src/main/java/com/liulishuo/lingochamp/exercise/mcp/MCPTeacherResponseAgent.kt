/*
 * Builds the teacher response after an answer: the question audio is dismissed first, then the
 * base transition runs with the given feedback flag. The teacher audio is released when events are
 * unbound.
 */
package com.liulishuo.lingochamp.exercise.mcp

import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import rx.Completable

class MCPTeacherResponseAgent(activityId: String,
                              pictureEntity: PictureOptionsEntity,
                              private val questionAudioEntity: AudioPlayerEntity,
                              bottomSubmitPresenter: BottomSubmitPresenter?,
                              private val teacherAudioEntity: AudioPlayerEntity?)
    : TransitionTeacherResponseAgent(activityId, pictureEntity, bottomSubmitPresenter, teacherAudioEntity) {


    override fun createCompletable(isFeedbackRight: Boolean): Completable {
        val dismissCompletable = questionAudioEntity.dismiss()//题目音频移除
                .toCompletable()

        // andThen subscribes the base completable only after the dismissal completes, so teacher
        // feedback never overlaps the question audio player.
        return dismissCompletable.oneShot()
                .andThen(super.createCompletable(isFeedbackRight)) //老师评价。

    }

    override fun unbindEvents() {
        super.unbindEvents()
        // Released after the base unbind; a null teacher entity is skipped.
        teacherAudioEntity?.release()
    }

    private var name2 : String ="mcp_teacher_response_agent"

    override val name: String get() {
        return name2
    }
}
