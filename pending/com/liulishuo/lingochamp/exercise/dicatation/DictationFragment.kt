package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitEntity
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.ResultFeedbackEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillVacanciesAreaEntity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.CircleAudioPlayerAdapter
import com.liulishuo.lingochamp.exercise.dicatation.entity.DictationTeacherResponseEntity
import kotlinx.android.synthetic.main.fragment_dictation.*
import media.buildConcatUri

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
    // Joins every sentence's audio into one concatenated source for playing the whole passage.
    val allAudio = buildAllSentencesAudioEntity()
    val feedbackEntity = buildFeedbackEntity()
    val oneSentenceAudioEntity = buildSentenceAudioEntity()
    val teacher = buildTeacherResponseEntity()
    val submitEntity = buildSubmitEntity()

    // A single progress instance is shared by the show, read-question, rocket and answer agents,
    // so they all agree on the current sentence.
    val processor = DictationProgress(data)
    val baseAgent = DictationShowAgent(processor, pictureGroupEntity, allAudio, sentenceFillEntity, primaryListener)
    val agentFactory = object : AgentFactory() {
      // Both the answer agent and the read-question agent use oneSentenceAudioEntity, so the
      // answer agent's dismiss hides the player the question was read on.
      override fun createAnswerAgent(): DictationAnswerAgent = DictationAnswerAgent(sentenceFillEntity, oneSentenceAudioEntity)

      override fun createReadQuestionAgent(): DictationReadQuestionAgent = DictationReadQuestionAgent(processor, oneSentenceAudioEntity, activityConfig)

      override fun getFeedbackAgent(): DictationFeedbackAgent = DictationFeedbackAgent(activityConfig, feedbackEntity, oneSentenceAudioEntity, secondaryListener)

      override fun createRocketAgent(): DictationRocketAgent = DictationRocketAgent(processor, requireActivity())

      override fun createRollbackAgent(): DictationRollbackAgent = DictationRollbackAgent(baseAgent, feedbackEntity, activityConfig.retryCount, exerciseContext.sentenceResultViewListener)

      override fun createShowAgent(): DictationShowAgent = baseAgent

      override fun createTeacherResponseAgent(): DictationFeedbackAgent2 = DictationFeedbackAgent2(activityId, data, teacher, allAudio, submitEntity)
    }
    attachAdapter(DictationAnswerAgent2(processor, data, activityId, agentFactory, activityConfig))
  }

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
    return AudioPlayerEntity(
      context = requireContext(),
      lifecycle = lifecycle,
      audioSource = buildConcatUri(data.sentenceList.map { it.audioUrl }).toString(),
      audioPlayer = CircleAudioPlayerAdapter(player),
      autoPlay = false
    )
  }

  private fun buildFeedbackEntity(): ResultFeedbackEntity {
    return ResultFeedbackEntity(
      resultView = feedback,
      sentenceResultViewListener = exerciseContext.sentenceResultViewListener
    )
  }

  private fun buildSentenceFillEntity(): SentenceFillVacanciesAreaEntity {
    return SentenceFillVacanciesAreaEntity(
      vacanciesPlaceholder = sentence_fill_layout,
      bottomSubmitView = submit
    )
  }

  private fun buildPictureGroupEntity(): PictureGroupEntity {
    return PictureGroupEntity(
      pictureUriList = listOf(data.picturePath),
      picturePlaceholder = picture_group_layout
    )
  }

  private fun buildSentenceAudioEntity(): AudioPlayerEntity {
    val player = sentence_audio_player
    return AudioPlayerEntity(
      context = requireContext(),
      lifecycle = lifecycle,
      audioSource = data.sentenceList[0].audioUrl,
      audioPlayer = CircleAudioPlayerAdapter(player),
      autoPlay = this.activityConfig.canRedoReadQuestion
    )
  }

  private fun buildSubmitEntity(): BottomSubmitEntity {
    return BottomSubmitEntity(
      bottomSubmitView = submit
    )
  }
}
