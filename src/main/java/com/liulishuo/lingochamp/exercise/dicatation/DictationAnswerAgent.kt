/*
 * Connects the sentence fill area to the answer step. Each answer the area reports through its
 * listener, or its current result when the step is skipped, is wrapped in VacanciesAnswer and
 * passed to submitAnswer. Starting enables answering, and stopping closes the sentence audio and
 * the fill area.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillVacanciesAreaEntity

class DictationAnswerAgent(
  private val vacanciesEntity: SentenceFillVacanciesAreaEntity,
  private val sentenceAudioEntity: AudioPlayerEntity
) : AnswerAgent() {

  private val agentName = "dictation_answer_agent"

  init {
    vacanciesEntity.setOnAnswerListener { submitAnswer(VacanciesAnswer(it)) }
  }

  override fun onAnswerStart() {
    vacanciesEntity.enableAnswering()
        .subscribe(CompletionObserver {

        })
  }

  override fun onAnswerStop() {
    sentenceAudioEntity.dismiss().subscribe()
    // Dismiss is chained with andThen, so it runs only after disableAnswering completes.
    vacanciesEntity.disableAnswering()
        .toCompletable()
        .andThen(vacanciesEntity.dismiss().toCompletable())
        .subscribe(DefaultCompletableSubscriber())
  }

  override fun skipAnswer() {
    submitAnswer(VacanciesAnswer(vacanciesEntity.currentResult()))
  }

  override val name: String get() = agentName


}
