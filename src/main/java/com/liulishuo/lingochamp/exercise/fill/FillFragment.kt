/*
 * Hosts the fill exercise screen. It inflates fragment_fill, wraps the answer area view in a
 * FillAnswerAreaEntity, and builds an AgentFactory whose agents mostly act on that one entity.
 * setupViews reads views through requireView, so it can only run once the view exists. The factory
 * is passed to a FillAnswerEvaluator, which goes to attachAdapter. getCorrectWords in the
 * companion gives the expected answer to both the evaluator and the rocket agent.
 */
package com.liulishuo.lingochamp.exercise.fill

import android.view.View
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.fill.entity.FillAnswerAreaEntity
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView

class FillFragment : BaseCCFragment<FillData>() {

    companion object {
        // Texts of the words that make up the correct answer, in order.
        fun getCorrectWords(data: FillData): List<String> {
            // Only words marked isFixed count, and filter keeps their order, so words a (fixed),
            // b, c (fixed) give [a, c].
            return data.info.words.filter { it.isFixed }.map { it.text }
        }

        fun newInstance(data: FillData, activityConfig: ActivityConfig): FillFragment = FillFragment().apply {
            setLessonArguments(data, activityConfig)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fill

    override fun setupViews() {
        // The view gets the activity config before the entity is built around it and given
        // data.info.
        val fillAnswerAreaView = requireView().findViewById<FillAnswerAreaView>(R.id.fill_answer_area_view).apply {
            setActivityConfig(this@FillFragment.activityConfig)
        }
        val fillAnswerAreaEntity = FillAnswerAreaEntity(fillAnswerAreaView, activityConfig).apply {
            setData(data.info)
        }
        val bottomSubmitPresenter = BottomSubmitPresenter(requireView().findViewById<View>(R.id.next))
        // Without trAudioUrl no player is made, and null is passed on to the teacher response
        // agent.
        val player = data.trAudioUrl?.let {
            AudioPlayerEntity(requireContext(), lifecycle, it)
        }
        // Each getter builds a new agent on every call. All agents except the tips agent share
        // fillAnswerAreaEntity, so one screen state drives showing, rollback, answering, feedback
        // and the teacher response.
        val agentFactory = object: AgentFactory() {
            override fun getShowAgent(): CommonShowAgent {
                return CommonShowAgent(fillAnswerAreaEntity, primaryListener)
            }

            override fun getRollbackAgent(): CommonRollbackAgent {
                return CommonRollbackAgent(fillAnswerAreaEntity, activityConfig, exerciseContext.soundEffectManager)
            }

            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                return CommonActivityTipsAgent(requireActivity(), data.tips, 1, activityId)
            }

            // The answer agent reads the learner's words from the same entity that the show and
            // rollback agents control.
            override fun getAnswerAgent(): FillAnswerAgent {
                return FillAnswerAgent(fillAnswerAreaEntity)
            }

            override fun getRocketAgent(): FillRocketAgent {
                return FillRocketAgent(data, requireActivity(), fillAnswerAreaEntity)
            }

            override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent {
                return TransitionTeacherResponseAgent(activityId, fillAnswerAreaEntity, bottomSubmitPresenter, player)
            }

            // The MutableList<Int> type matches the fail indices that FillAnswerEvaluator puts in
            // its Success and Failure results.
            override fun getFeedbackAgent(): CommonFeedbackAgent<MutableList<Int>> {
                return CommonFeedbackAgent(
                    fillAnswerAreaEntity,
                    activityConfig.retryCount,
                    activityConfig.coinCount,
                    exerciseContext.soundEffectManager,
                    secondaryListener
                )
            }
        }
        // The evaluator receives the factory as its holder, together with the activity config.
        attachAdapter(FillAnswerEvaluator(agentFactory, data, activityId, activityConfig))
    }

}
