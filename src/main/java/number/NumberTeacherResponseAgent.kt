/*
 * Handles the teacher response for a number grid exercise. It dismisses the main audio player and
 * highlights the grid option at gridIndex in parallel, then continues with the base agent's
 * completable. The base class receives the optional bonus player, not the main audioPlayerEntity,
 * as its audio player. After the base response handling runs, activityConfig is flagged so that a
 * lookup is needed.
 */
package number

import app.number.NumberGridController
import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import logging.Logger2
import rx.Completable

class NumberTeacherResponseAgent(
        activityId: String,
        private val numberGridOptionsEntity: NumberGridController,
        private val gridIndex: Int,
        private val audioPlayerEntity: AudioPlayerEntity,
        textSubmitEntity: BottomSubmitPresenter,
        bonusPlayerEntity: AudioPlayerEntity?,
        private val activityConfig: ActivityConfig
): NoTransitionTeacherAgent(
        activityId = activityId,
        textSubmitEntity = textSubmitEntity,
        audioPlayerEntity = bonusPlayerEntity
) {

    override val name: String
        get() = agentName

    private var agentName = "number_tr_agent"

    override fun handleResponse(needUpload: Boolean) {
        super.handleResponse(needUpload)
        // Set only after the base handleResponse returns, so it overrides any value the base sets
        // there.
        activityConfig.needLookupWhenTr = true
    }

    override fun createCompletable(needUpload: Boolean): Completable {
        Logger2.d("NumberFragment", "teacherResponse")
        // Both streams are merged and must complete before andThen subscribes to the base
        // completable. If either stream errors, the merge errors and the base step does not run.
        return Completable.merge(
                audioPlayerEntity.dismiss().toCompletable(),
                numberGridOptionsEntity.highlightOption(gridIndex).toCompletable()
        ).oneShot().andThen(super.createCompletable(needUpload))
    }
}
