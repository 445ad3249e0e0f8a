/*
 * Builds the agents for one sentence-fragment exercise and wires them to one shared
 * SentenceEntity. The answer, feedback, rollback, show and teacher-response agents all receive
 * that entity, so they act on the same exercise state. Other inputs (data, activityConfig,
 * exerciseContext, the listeners) are read from the hosting SentenceFragment each time a getter
 * runs. The tips and rocket getters call requireActivity, which throws if the fragment is not
 * attached.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter

class SentenceAgentFactory(private val sentenceEntity: SentenceEntity,
                           private val fragment: SentenceFragment,
                           private val presenter: BottomSubmitPresenter,
                           private val audioPlayerEntity: AudioPlayerEntity?) : AgentFactory() {

    override fun getActivityTipsAgent(): CommonActivityTipsAgent {
        // Tips come from fragment.data and are null when the data was built by
        // SentenceFragmentsData.create.
        return CommonActivityTipsAgent(fragment.requireActivity(), TipSentence.factory.createFromTips(fragment.data.tips), 1, extraId = fragment.activityId)
    }

    override fun getAnswerAgent(): SentenceAnswerAgent {
        return SentenceAnswerAgent(sentenceEntity)
    }

    override fun getFeedbackAgent(): SentenceFeedbackAgent {
        return SentenceFeedbackAgent(sentenceEntity, fragment.activityConfig, fragment.exerciseContext.soundEffectManager,
                fragment.secondaryListener)
    }

    override fun getRocketAgent(): SentenceRocketAgent {
        return SentenceRocketAgent(fragment.data, fragment.requireActivity())
    }

    override fun getRollbackAgent(): CommonRollbackAgent {
        // The retry limit is the same activityConfig.retryCount that SentenceFeedbackAgent passes
        // to its base class.
        return CommonRollbackAgent(sentenceEntity, fragment.exerciseContext.soundEffectManager, fragment.activityConfig.retryCount)
    }

    override fun getShowAgent(): SentenceShowAgent {
        return SentenceShowAgent(sentenceEntity, fragment.primaryListener)
    }

    override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent {
        // audioPlayerEntity is null when the lesson data has no trAudio.
        return TransitionTeacherResponseAgent(fragment.activityId, sentenceEntity, presenter, audioPlayerEntity)
    }
}
