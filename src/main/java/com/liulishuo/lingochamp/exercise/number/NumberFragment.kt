/*
 * Builds the number-grid exercise screen. setupViews looks up views in the fragment layout, wraps
 * them in entities and a NumberGridController, and passes these to NumberFragmentAgents.
 * NumberFragmentAgents then creates each agent. One grid controller is shared by the answer,
 * feedback, rocket, rollback, show and teacher-response agents. One question audio entity is
 * shared by the answer, read-question, show and teacher-response agents. Factory.create is the
 * entry point that attaches data and config to a new fragment.
 */
package com.liulishuo.lingochamp.exercise.number

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswerAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.SentencePresenterEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.exercise.number.widget.NumberGridOptionView
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import com.liulishuo.lingochamp.ui.widget.SingleCenterTextView
import number.NumberShowAgent
import number.NumberTeacherResponseAgent
import app.number.NumberGridController

class NumberFragment : BaseCCFragment<NumberGridOptionData>() {
    /**
     * The layout must contain sentence_subject_tv, audio_player, number_grid_option and next, or
     * the lookups below fail.
     */
    override fun getLayoutId(): Int = R.layout.fragment_number

    /**
     * Uses requireView, which throws until the fragment's view exists, so this must run after view
     * creation.
     */
    override fun setupViews() {
        val titleTv = requireView().findViewById<SingleCenterTextView>(R.id.sentence_subject_tv)
        val audioPlayer = requireView().findViewById<PrettyCircleAudioPlayer>(R.id.audio_player)
        val gridOptionView = requireView().findViewById<NumberGridOptionView>(R.id.number_grid_option)
        // The title view is shared by the sentence presenter and the grid controller.
        val sentencePresenterEntity = SentencePresenterEntity(data.numberStr, titleTv, activityConfig)
        // The question audio also receives activityConfig.canRedoReadQuestion.
        val audioPlayerEntity = AudioPlayerEntity(
            requireContext(),
            lifecycle,
            data.audioPath,
            PrettyCircleAudioPlayerControl(audioPlayer),
            activityConfig.canRedoReadQuestion
        )
        // Options are set on the controller before any agent is built, so agents see a filled
        // grid.
        val gridController = NumberGridController(gridOptionView, titleTv).apply {
            setOptions(data.options)
        }
        val bottomSubmitPresenter = BottomSubmitPresenter(requireView().findViewById(R.id.next))
        // The teacher-response audio exists only when trAudioUrl is non-null; otherwise null is
        // passed on to the teacher-response agent.
        val trAudio = data.trAudioUrl?.let { AudioPlayerEntity(requireContext(), lifecycle, it) }
        val agents = NumberFragmentAgents(
            sentencePresenterEntity,
            audioPlayerEntity,
            gridController,
            this, bottomSubmitPresenter, trAudio
        )
        // The option agent receives the factory, so each stage's agent is created through
        // NumberFragmentAgents.
        attachAdapter(NumberGridOptionAgent(data, activityId, agents, activityConfig))
    }

    /**
     * Each getter builds a new agent on every call. fragment.data, activityId and activityConfig
     * are read at call time rather than captured here.
     */
    private class NumberFragmentAgents(
        private val sentencePresenterEntity: SentencePresenterEntity,
        private val audioPlayerEntity: AudioPlayerEntity,
        private val gridController: NumberGridController,
        private val fragment: NumberFragment,
        private val bottomSubmitPresenter: BottomSubmitPresenter,
        private val trAudioEntity: AudioPlayerEntity?
    ) : AgentFactory() {
        override fun getActivityTipsAgent(): CommonActivityTipsAgent {
            val activity = fragment.requireActivity()
            // Tip sentences are built from the fragment data's tips.
            val tipsWithAction = TipSentence.factory.createFromTips(fragment.data.tips)
            return CommonActivityTipsAgent(activity, tipsWithAction, 1, fragment.activityId)
        }

        override fun getAnswerAgent(): OptionAnswerAgent {
            return OptionAnswerAgent(gridController, audioPlayerEntity)
        }

        override fun getReadQuestionAgent(): CommonReadQuestionAgent {
            return CommonReadQuestionAgent(audioPlayerEntity, fragment.activityConfig)
        }

        /**
         * Int matches the grid option ids; retry and coin counts come from the activity config.
         */
        override fun getFeedbackAgent(): CommonFeedbackAgent<Int> {
            return CommonFeedbackAgent(
                gridController,
                fragment.activityConfig.retryCount,
                fragment.activityConfig.coinCount,
                fragment.exerciseContext.soundEffectManager,
                fragment.secondaryListener
            )
        }

        override fun getRocketAgent(): NumberRocketAgent {
            return NumberRocketAgent(gridController, fragment.data, fragment.requireActivity())
        }

        override fun getRollbackAgent(): CommonRollbackAgent {
            return CommonRollbackAgent(gridController, fragment.activityConfig, fragment.exerciseContext.soundEffectManager)
        }

        override fun getShowAgent(): NumberShowAgent {
            return NumberShowAgent(sentencePresenterEntity, audioPlayerEntity, gridController, fragment.primaryListener)
        }

        override fun getTeacherResponseAgent(): NumberTeacherResponseAgent {
            // Receives rightAnswerOptionId plus both the question audio and the optional
            // teacher-response audio.
            return NumberTeacherResponseAgent(
                fragment.activityId,
                gridController,
                fragment.data.rightAnswerOptionId,
                audioPlayerEntity,
                bottomSubmitPresenter,
                trAudioEntity,
                fragment.activityConfig
            )
        }
    }

    companion object Factory {
        /**
         * apply runs setLessonArguments before returning, so the fragment carries its data and
         * config before it is attached.
         */
        fun create(data: NumberGridOptionData, activityConfig: ActivityConfig): BaseCCFragment<*> {
            return NumberFragment().apply {
                setLessonArguments(data, activityConfig)
            }
        }
    }
}
