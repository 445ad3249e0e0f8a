/*
 * Builds the cloze exercise screen and its agent chain. setupViews finds the cloze area and submit
 * views and wraps them in presenters. It creates an audio player only when there is translation
 * audio, then hands an AgentFactory to a ClozeOutputAgent that grades and reports. A single
 * ClozeAreaPresenter is shared by the answer, feedback, rollback, show and teacher-response
 * agents, so they all drive the same on-screen cloze area.
 */
package com.liulishuo.lingochamp.exercise.cloze

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent
import com.liulishuo.lingochamp.exercise.base.agent.MultiFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.cloze.widget.ClozeAndChoiceAreaView
import app.cloze.ClozeAreaPresenter

class ClozeFragment : BaseCCFragment<ClozeData>() {

    override fun getLayoutId(): Int = R.layout.fragment_cloze

    override fun setupViews() {
        val clozeAndChoiceAreaView =
            requireView().findViewById<ClozeAndChoiceAreaView>(R.id.cloze_and_choice_area_view)
        // The config is applied to the view before the presenter wraps it and receives the words.
        clozeAndChoiceAreaView.setActivityConfig(activityConfig)
        val clozeAreaPresenter = ClozeAreaPresenter(clozeAndChoiceAreaView)

        val bottomSubmitPresenter =
            BottomSubmitPresenter(requireView().findViewById(R.id.next))

        // Null when the data has no audio path, and the teacher-response agent then gets no
        // player.
        val audioPlayer: AudioPlayerEntity? = data.trAudioUrl?.let {
            AudioPlayerEntity(
                requireContext(),
                lifecycle,
                it
            )
        }

        // Words include the empty paragraph-end entries that fromActivity inserted.
        clozeAreaPresenter.setData(data.clozeWords)

        // Each getter builds a new agent when called; the presenters, audio player and data
        // captured here are the shared state between them.
        val agentHolder = object : AgentFactory() {
            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                    return CommonActivityTipsAgent(
                        requireActivity(),
                        data.tipSentenceList,
                        1,
                        activityId
                    )
                }
            override fun getAnswerAgent(): ClozeAnswerAgent = ClozeAnswerAgent(clozeAreaPresenter)
            // Feedback is typed on List<Int>, matching the list of wrong answer indices that
            // ClozeOutputAgent.evaluate returns.
            override fun getFeedbackAgent(): MultiFeedbackAgent<List<Int>> = MultiFeedbackAgent(
                    clozeAreaPresenter,
                    activityConfig.retryCount,
                    activityConfig.coinCount,
                    exerciseContext.soundEffectManager,
                    secondaryListener
                )
            // The rocket agent reads the expected answers and word options straight from the same
            // data.
            override fun getRocketAgent(): ClozeRocketAgent = ClozeRocketAgent(data, requireActivity())
            override fun getRollbackAgent(): CommonRollbackAgent = CommonRollbackAgent(
                    clozeAreaPresenter,
                    activityConfig,
                    exerciseContext.soundEffectManager
                )
            override fun getShowAgent(): CommonShowAgent = CommonShowAgent(clozeAreaPresenter, primaryListener)
            override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent = TransitionTeacherResponseAgent(
                    activityId,
                    clozeAreaPresenter,
                    bottomSubmitPresenter,
                    audioPlayer
                )
        }
        // The output agent receives the factory and the config, so the agents are reached through
        // the output agent.
        attachAdapter(
            ClozeOutputAgent(
                data,
                activityId,
                agentHolder,
                activityConfig
            )
        )
    }

    companion object {

        /**
         * Data and config travel through setLessonArguments rather than constructor parameters, so
         * the fragment can be created with no arguments.
         */
        fun newInstance(data: ClozeData, activityConfig: ActivityConfig): BaseCCFragment<*> {
            val fragment = ClozeFragment()
            fragment.setLessonArguments(data, activityConfig)
            return fragment
        }
    }
}
