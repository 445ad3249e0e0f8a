/*
 * Shows one multiple-choice-picture exercise. `setupViews` finds the option view, audio player and
 * next button in the layout and wraps them in a picture-options entity, a question audio entity,
 * an optional tr audio entity and a submit presenter. An anonymous `AgentFactory` hands out agents
 * that all share these same entity instances, so a choice made through one agent is seen by the
 * others. The factory and the data are then handed to an `MCPAnswerAgent` through `attachAdapter`.
 * `newInstance` must be used so that the data and config arguments exist before the views are set
 * up.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.view.View
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswerAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.mcp.agent.OptionFeedbackAgent
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer

class MCPFragment : BaseCCFragment<MCPData>() {

    override fun getLayoutId(): Int = R.layout.fragment_mcp

    /**
     * `requireView` throws unless the view has been created, so this runs only after the layout is
     * inflated.
     */
    override fun setupViews() {
        val pictureOptionsView = requireView().findViewById<PictureOptionsView>(R.id.mcp_answer_area_entity)
        val ply = requireView().findViewById<PrettyCircleAudioPlayer>(R.id.audio_player)
        // The data is read once and captured by the factory below, so every agent sees the same
        // `MCPData` instance.
        val data = data
        // Building this entity shuffles `data.options` in place, and that is the same list the
        // agents receive through `data`.
        val pictureOptionsEntity = PictureOptionsEntity(data, pictureOptionsView)
        // `canRedoReadQuestion` from the config is passed straight through to control replay of
        // the question audio.
        val audioPlayerEntity = AudioPlayerEntity(
            requireActivity(),
            lifecycle,
            data.questionAudioPath,
            PrettyCircleAudioPlayerControl(ply),
            activityConfig.canRedoReadQuestion
        )

        // When there is no tr path, the teacher response agent receives null.
        val trEntity = if (data.trAudioPath != null) {
            AudioPlayerEntity(requireContext(), lifecycle, data.trAudioPath)
        } else {
            null
        }

        val nextBtn: View =
            requireView().findViewById(R.id.next)
        val nextBtnPresenter: BottomSubmitPresenter =
            BottomSubmitPresenter(nextBtn)
        // Each getter builds a new agent on every call, but all of them reuse the entities and
        // presenter created above.
        val agentFactory = object : AgentFactory() {
            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                // `fromActivity` always sets `tips` to null, so tips appear only when the data was
                // built some other way.
                return CommonActivityTipsAgent(
                    requireActivity(),
                    TipSentence.factory.createFromTips(data.tips),
                    1,
                    activityId
                )
            }

            override fun getReadQuestionAgent(): MCPReadQuestionAgent {
                return MCPReadQuestionAgent(
                    data,
                    audioPlayerEntity,
                    activityConfig
                )
            }

            override fun getAnswerAgent(): OptionAnswerAgent {
                return OptionAnswerAgent(
                    pictureOptionsEntity,
                    audioPlayerEntity
                )
            }

            // The feedback agent gets the right/wrong flag, retry count and coin count from the
            // config, along with the shared sound effect manager.
            override fun getFeedbackAgent(): OptionFeedbackAgent {
                return OptionFeedbackAgent(
                    pictureOptionsEntity,
                    activityConfig.hasRightOrWrongFeedback,
                    activityConfig.retryCount,
                    activityConfig.coinCount,
                    exerciseContext.soundEffectManager,
                    secondaryListener
                )
            }

            override fun getRocketAgent(): MCPNavigationAgent {
                return MCPNavigationAgent(data, requireActivity())
            }

            // Rollback uses the same retry count as feedback.
            override fun getRollbackAgent(): CommonRollbackAgent {
                return CommonRollbackAgent(pictureOptionsEntity, exerciseContext.soundEffectManager, activityConfig.retryCount)
            }

            override fun getShowAgent(): MCPShowAgent {
                return MCPShowAgent(pictureOptionsEntity, audioPlayerEntity, primaryListener)
            }

            override fun getTeacherResponseAgent(): MCPTeacherResponseAgent {
                return MCPTeacherResponseAgent(activityId, pictureOptionsEntity, audioPlayerEntity, nextBtnPresenter, trEntity)
            }
        }
        // Attaching the answer agent with the factory is the last step, so every entity exists
        // before any agent can be requested.
        attachAdapter(
            MCPAnswerAgent(
                data,
                activityId,
                agentFactory,
                activityConfig
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * `setLessonArguments` stores the data and config that `data` and `activityConfig` are
         * read from later.
         */
        fun newInstance(data: MCPData, config: ActivityConfig): BaseCCFragment<*> =
            MCPFragment().apply {
                setLessonArguments(data, config)
            }
    }
}
