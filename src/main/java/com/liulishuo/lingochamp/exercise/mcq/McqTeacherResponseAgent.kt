/*
 * Runs the teacher-response sequence for a multiple-choice question as one Completable. The
 * passage and the feedback audio are dismissed together first. Then the options move toward the
 * right option while the question group animates. The parent's completable runs last.
 * handleResponse also sets needLookupWhenTr on the shared ActivityConfig.
 */
package com.liulishuo.lingochamp.exercise.mcq

import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import com.liulishuo.lingochamp.exercise.base.entity.PassageButtonEntity
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.mcq.entity.McqQuestionViewEntity
import logging.Logger2
import rx.Completable

class McqTeacherResponseAgent(
    activityId: String,
    private val optionEntity: OptionsPresenter,
    private val feedbackAudio: AudioPlayerEntity?,
    private val questionEntity: McqQuestionViewEntity,
    private val passagePresenterEntity: PassageButtonEntity,
    bottomSubmitPresenter: BottomSubmitPresenter?,
    answerAudio: AudioPlayerEntity?,
    private val data: McqData,
    private val activityConfig: ActivityConfig
) : NoTransitionTeacherAgent(activityId, bottomSubmitPresenter, answerAudio) {
    override val name = "mcq_teacher_response_agent"

    override fun handleResponse(isCorrect: Boolean) {
        super.handleResponse(isCorrect)
        // Set after the parent's handling and whatever isCorrect is, so later readers of this
        // shared config see it for both outcomes.
        activityConfig.needLookupWhenTr = true
    }

    override fun createCompletable(isTrRight: Boolean): Completable {
        Logger2.d("McqFragment", "tr isFeedbackRight: %b", isTrRight)
        // A null feedbackAudio is replaced by an already-complete Completable, so the merge still
        // finishes. The option move and question animation start only after both dismissals
        // complete, and the parent's sequence waits for that whole stage.
        return passagePresenterEntity.dismiss().toCompletable()
            .mergeWith(feedbackAudio?.dismiss()?.toCompletable() ?: Completable.complete())
            .andThen(Completable.merge(
                optionEntity.moveToOption(isTrRight, data.rightOptionId),
                questionEntity.playTrAnimation()
            ))
            .oneShot()
            .andThen(super.createCompletable(isTrRight))
    }
}
