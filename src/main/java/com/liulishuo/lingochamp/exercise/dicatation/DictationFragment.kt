/*
 * Builds the dictation exercise screen. It creates view-bound entities for the picture, sentence
 * fill area, combined and single-sentence audio players, feedback text, teacher response and
 * submit button, then wires them into the agents an AgentFactory hands out. One DictationProgress
 * instance is shared by the show, read-question, rocket and result agents, and the single show
 * agent is also given to the rollback agent. The result agent receives the factory and is attached
 * as the adapter.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.TextResultFeedbackPresenter
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillVacanciesAreaEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.dicatation.entity.DictationTeacherResponseEntity
import kotlinx.android.synthetic.main.fragment_dictation.*
import app.media.MediaUris

class DictationFragment : BaseCCFragment<DictationData>() {

  companion object Factory {
    fun createFragment(data: DictationData, config: ActivityConfig): BaseCCFragment<*> {
      val fragment: BaseCCFragment<DictationData> = DictationFragment()
      fragment.setLessonArguments(data, config)
      return fragment
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_dictation
  }

  override fun setupViews() {
    val pictureGroupEntity = buildPictureGroupEntity()
    val sentenceFillEntity = buildSentenceFillEntity()
    val allAudio = buildAllSentencesAudioEntity()
    val feedbackEntity = buildFeedbackEntity()
    val oneSentenceAudioEntity = buildSentenceAudioEntity()
    val teacher = buildTeacherResponseEntity()
    val submitEntity = buildSubmitEntity()

    val processor = DictationProgress(data)
    val baseAgent = DictationShowAgent(processor, pictureGroupEntity, allAudio, sentenceFillEntity, primaryListener)
    // Each get...Agent call builds a new agent except getShowAgent, which returns baseAgent. All
    // of them capture the entities built above, so they drive the same views.
    val agentFactory = object : AgentFactory() {
      override fun getAnswerAgent(): DictationAnswerAgent = DictationAnswerAgent(sentenceFillEntity, oneSentenceAudioEntity)

      override fun getReadQuestionAgent(): DictationReadQuestionAgent = DictationReadQuestionAgent(processor, oneSentenceAudioEntity, activityConfig)

      override fun getFeedbackAgent(): DictationFeedbackAgent = DictationFeedbackAgent(activityConfig, feedbackEntity, oneSentenceAudioEntity, secondaryListener)

      override fun getRocketAgent(): DictationRocketAgent = DictationRocketAgent(processor, requireActivity())

      override fun getRollbackAgent(): DictationRollbackAgent = DictationRollbackAgent(baseAgent, feedbackEntity, activityConfig.retryCount, exerciseContext.soundEffectManager)

      override fun getShowAgent(): DictationShowAgent = baseAgent

      override fun getTeacherResponseAgent(): DictationTeacherResponseAgent = DictationTeacherResponseAgent(activityId, data, teacher, allAudio, submitEntity)
    }
    attachAdapter(DictationResultAgent(processor, data, activityId, agentFactory, activityConfig))
  }

  /**
   * feedback, submit, audio_player and the other view names come from the synthetic binding of
   * fragment_dictation, so these builders must run after the layout exists.
   */
  private fun buildTeacherResponseEntity(): DictationTeacherResponseEntity {
    return DictationTeacherResponseEntity(
      data,
      feedback,
      submit,
      feedback_scrollview
    )
  }

  private fun buildAllSentencesAudioEntity(): AudioPlayerEntity {
    val player = audio_player
    // concatUri joins every sentence's audio URL in list order into one URL. This player starts
    // inactive.
    return AudioPlayerEntity(
      context = requireContext(),
      lifecycle = lifecycle,
      url = MediaUris.concatUri(data.sentenceList.map { it.audioUrl }).toString(),
      audioPlayerView = player,
      active = false
    )
  }

  private fun buildFeedbackEntity(): TextResultFeedbackPresenter {
    return TextResultFeedbackPresenter(feedback, exerciseContext.soundEffectManager)
  }

  private fun buildSentenceFillEntity(): SentenceFillVacanciesAreaEntity {
    return SentenceFillVacanciesAreaEntity(
      fillView = sentence_fill_layout,
      submitButton = submit
    )
  }

  private fun buildPictureGroupEntity(): PictureGroupEntity {
    // The single picture path is wrapped in a one-item list.
    return PictureGroupEntity(
      data = listOf(data.picturePath),
      pictureGroupLayout = picture_group_layout
    )
  }

  private fun buildSentenceAudioEntity(): AudioPlayerEntity {
    val player = sentence_audio_player
    // Starts on the first sentence's URL, so sentenceList must not be empty or indexing throws.
    // The read-question agent later sets the URL to the current sentence. The player is active
    // only when canRedoReadQuestion is true.
    return AudioPlayerEntity(
      context = requireContext(),
      lifecycle = lifecycle,
      url = data.sentenceList[0].audioUrl,
      audioPlayerView = player,
      active = this.activityConfig.canRedoReadQuestion
    )
  }

  private fun buildSubmitEntity(): BottomSubmitPresenter {
    return BottomSubmitPresenter(submit)
  }
}
