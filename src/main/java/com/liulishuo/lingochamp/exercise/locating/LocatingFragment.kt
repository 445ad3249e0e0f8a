/*
 * Builds the locating exercise screen. It inflates fragment_locating, then wires a
 * LocatingPresenter, the question audio player, the submit button and an optional teacher-response
 * audio player into an AgentFactory whose getters construct each stage agent. Several agents share
 * the same presenter and question player, so state set by one stage is seen by the next. Instances
 * should come from create, which stores the data and config that setupViews later reads.
 */
package com.liulishuo.lingochamp.exercise.locating

import android.view.View
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonGuideAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.locating.widget.LocatingLayout
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import app.locating.LocatingPresenter

/**
 * Screen for the locating exercise. setupViews finds the views and hands an AgentFactory, plus the
 * activity id, config and data, to LocatingResultAgent.
 */
class LocatingFragment : BaseCCFragment<LocatingData>() {

    override fun getLayoutId(): Int {
        return com.liulishuo.lingochamp.exercise.R.layout.fragment_locating
    }

    /**
     * Runs after the layout exists, since every lookup goes through requireView;
     * getContentView()!! throws if the content view is missing.
     */
    override fun setupViews() {
        val questionView: View = requireView().findViewById<View>(com.liulishuo.lingochamp.exercise.R.id.question_text)
        val locatingLayout: LocatingLayout = requireView().findViewById(com.liulishuo.lingochamp.exercise.R.id.locating_layout)
        locatingLayout.activityConfig = activityConfig
        val audioPlayerView: PrettyCircleAudioPlayer = requireView().findViewById(com.liulishuo.lingochamp.exercise.R.id.audio_player)
        val entity: LocatingPresenter = LocatingPresenter(data, getContentView()!!, questionView, locatingLayout, lifecycle)
        // One player for the question audio, shared by the read agent and the show agent;
        // canRedoReadQuestion from the config is passed to it.
        val answerEntity: AudioPlayerEntity = AudioPlayerEntity(requireActivity(), lifecycle, data.audioPath,
                PrettyCircleAudioPlayerControl(audioPlayerView), activityConfig.canRedoReadQuestion)
        val bottomSubmitPresenter: View = requireView().findViewById(com.liulishuo.lingochamp.exercise.R.id.next)
        val textSubmitEntity: BottomSubmitPresenter = BottomSubmitPresenter(bottomSubmitPresenter)
        val audioPath: String? = data.trAudioPath
        // Teacher-response audio is optional: with no trAudioPath this stays null, and
        // LocatingTrAgent then skips its dismissal and release.
        val trAnswerEntity: AudioPlayerEntity? = if (audioPath != null)
            AudioPlayerEntity(
                requireContext(), lifecycle, audioPath)
        else null
        // Each getter constructs a new agent on every call; the same presenter entity is handed to
        // the answer, guide, feedback, rollback, show and teacher-response agents.
        attachAdapter(LocatingResultAgent(object : AgentFactory() {
            public override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                return CommonActivityTipsAgent(
                    requireActivity(), TipSentence.factory.createFromTips(data.tips), 1, activityId)
            }

            public override fun getReadQuestionAgent(): LocatingReadAgent {
                return LocatingReadAgent(answerEntity, activityConfig)
            }

            public override fun getAnswerAgent(): LocatingAnswerAgent {
                return LocatingAnswerAgent(entity)
            }

            public override fun getGuideAgent(): CommonGuideAgent {
                return CommonGuideAgent(
                    entity,
                    "Locating"
                )
            }

            // Receives secondaryListener as its follow-up task, while the show agent receives
            // primaryListener.
            public override fun getFeedbackAgent(): LocatingFeedbackAgent {
                return LocatingFeedbackAgent(
                    entity,
                    activityConfig.retryCount,
                    activityConfig.coinCount,
                    exerciseContext.soundEffectManager,
                    secondaryListener
                )
            }

            // Gets the raw data so it can build the correct and fallback OptionAnswer from
            // answerIndex.
            public override fun getRocketAgent(): LocatingRocketAgent {
                return LocatingRocketAgent(data, requireActivity())
            }

            public override fun getRollbackAgent(): CommonRollbackAgent {
                return CommonRollbackAgent(
                    entity, exerciseContext.soundEffectManager,
                    activityConfig.retryCount
                )
            }

            public override fun getShowAgent(): LocatingShowAgent {
                return LocatingShowAgent(entity, answerEntity, primaryListener)
            }

            public override fun getTeacherResponseAgent(): LocatingTrAgent {
                return LocatingTrAgent(trAnswerEntity, entity, textSubmitEntity, activityId)
            }
        }, activityId, activityConfig, data))
    }

    companion object {
        /**
         * Builds the fragment with setLessonArguments, which stores the data and config so they
         * are available when setupViews runs.
         */
        fun create(data: LocatingData, activityConfig: ActivityConfig): LocatingFragment {
            val fragment = LocatingFragment()
            fragment.setLessonArguments(data, activityConfig)
            return fragment
        }
    }
}
