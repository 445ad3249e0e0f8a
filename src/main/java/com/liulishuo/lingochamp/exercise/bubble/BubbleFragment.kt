/*
 * Builds the bubble word-choice exercise screen and hands its views to the exercise agents.
 * setupViews creates one audio player entity, one word stem entity and one bottom submit presenter
 * from the fragment_bubble layout, then wraps them in a BubbleAgentHolder. That holder is the
 * AgentFactory given to BubbleResultAgent, and every agent it builds shares the same entities, so
 * the read, answer, feedback, rollback, show and teacher steps all drive the same views.
 */
package com.liulishuo.lingochamp.exercise.bubble

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.WordStemEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl

class BubbleFragment : BaseCCFragment<BubbleData>() {

  companion object Factory {
    @Suppress("unused")
    fun createFragment(data: BubbleData, activityConfig: ActivityConfig): BaseCCFragment<*> {
      // setLessonArguments stores the data and config that later reads of data and activityConfig
      // depend on.
      return BubbleFragment().apply { setLessonArguments(data, activityConfig) }
    }
  }

  fun clearViews() {
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_bubble
  }

  /**
   * Every lookup goes through requireView, so this must run only after the layout from getLayoutId
   * has been inflated.
   */
  override fun setupViews() {
    val audioEntity = AudioPlayerEntity(
        requireContext(),
        this.lifecycle,
        data.audioPath,
        PrettyCircleAudioPlayerControl(requireView().findViewById(R.id.audio_player)),
        activityConfig.canRedoReadQuestion)
    // The same tip text is passed for both of the last two WordStemEntity arguments.
    val tip = getString(R.string.bubble_tip)
    val stemEntity = WordStemEntity(audioEntity,
        requireView().findViewById(R.id.words_container),
        requireView().findViewById(R.id.submit),
        requireView().findViewById(R.id.question_text),
        data.stems, tip, tip)
    val submitEntity = createSubmitEntity()
    val bubbleAgentHolder = BubbleAgentHolder(stemEntity, this, audioEntity, submitEntity)
    // The result agent receives the holder as its factory, which is how the phase agents below get
    // created.
    attachAdapter(BubbleResultAgent(data, activityId, bubbleAgentHolder, activityConfig))
  }

  private fun createSubmitEntity(): BottomSubmitPresenter {
    return BottomSubmitPresenter(requireView().findViewById(R.id.submit))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  /**
   * Each getter returns a new agent on every call, built from the fragment's config, data and
   * listeners at that moment.
   */
  private class BubbleAgentHolder(private val entity: WordStemEntity,
                                  private val fragment: BubbleFragment,
                                  private val audioEntity: AudioPlayerEntity,
                                  private val submitEntity: BottomSubmitPresenter) : AgentFactory() {


    override fun getReadQuestionAgent(): ReadQuestionAgent {
      return CommonReadQuestionAgent(audioEntity, fragment.activityConfig)
    }

    override fun getAnswerAgent(): BubbleAnswerAgent {
      return BubbleAnswerAgent(entity, audioEntity)
    }

    /**
     * Retry and coin counts come from activityConfig, so feedback limits follow the lesson config.
     */
    override fun getFeedbackAgent(): CommonFeedbackAgent<Unit> {
      return CommonFeedbackAgent(entity,
          fragment.activityConfig.retryCount,
          fragment.activityConfig.coinCount,
          fragment.exerciseContext.soundEffectManager,
          fragment.secondaryListener)
    }

    override fun getRocketAgent(): BubbleRockAgent {
      // requireActivity throws if the fragment is not attached when this agent is requested.
      return BubbleRockAgent(entity, fragment.data, fragment.requireActivity())
    }

    override fun getRollbackAgent(): CommonRollbackAgent {
      return CommonRollbackAgent(entity, fragment.activityConfig, fragment.exerciseContext.soundEffectManager)
    }

    override fun getShowAgent(): CommonShowAgent {
      return CommonShowAgent(entity, fragment.primaryListener)
    }

    override fun getTeacherResponseAgent(): BubbleTeacherResponseAgent {
      return BubbleTeacherResponseAgent(fragment.activityId, entity, submitEntity)
    }


  }
}
