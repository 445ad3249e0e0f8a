/*
 * Passes exercise results on to the presenter. All results go to onAnswersSubmitted first, then
 * the last AnswerModel among them goes to onAnswerRecorded. firstActivityData reads the
 * presenter's current list on each access.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import darwin.agent.DarwinAgent

class PTDispatchAgent(private val presenter: ExercisePresenter) : DarwinAgent() {

    override val name: String = "pt_dispatch_agent"

    val firstActivityData: ActivityData?
        get() {
            return presenter.activityDataList.firstOrNull()
        }

    override fun onResults(any: List<Any>) {
        presenter.onAnswersSubmitted(any)

        val answers = any.filterIsInstance<AnswerModel>()
        // This throws when there is no AnswerModel, but only after onAnswersSubmitted has already
        // run.
        presenter.onAnswerRecorded(answers.lastOrNull() ?: throw IllegalStateException("after exercise the AnswerModel List should not be empty"))
    }

    override fun onReset() {
    }
}
