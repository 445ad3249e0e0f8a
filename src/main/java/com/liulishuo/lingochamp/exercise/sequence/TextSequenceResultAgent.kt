/*
 * Judges sequencing answers and turns recorded answers into upload models. evaluate marks an
 * answer correct when its option indices never decrease, and it carries the option texts whether
 * the answer passes or fails. buildOutput maps each recorded answer to an AnswerModel tagged with
 * this activity's id.
 */
package com.liulishuo.lingochamp.exercise.sequence

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.TextSequenceAnswer
import logging.Logger2

class TextSequenceResultAgent(
  holder: AgentFactory,
  private val activityId: String,
  config: ActivityConfig
) : ActivityConfigAgent(holder, config) {

  override val isResultFeedbackEnabled: Boolean
    get() = true

  override fun evaluate(res: Answer): Result2<*> {
    val result: Result2<List<String>> =
        if (res is TextSequenceAnswer2) {
          val optionList = res.options
          val indices = optionList.map { it.index }
          val texts = optionList.map { it.text }
          var isSorted = true
          // Checks each adjacent pair. Equal indices count as sorted, and a list of zero or one
          // option is always sorted. For example, indices 0, 2, 1 fail at the pair 2, 1.
          for (i in 0 until indices.size - 1) {
            if (indices[i] > indices[i + 1]) {
              isSorted = false
              break
            }
          }
          if (!isSorted) Result2.Failure(texts) else Result2.Success(texts)
        } else {
          // Any other answer type fails with an empty text list.
          Result2.Failure(listOf())
        }
    Logger2.d("TextSequenceFragment", "onAnswered: %s", result)
    return result
  }

  override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
    val models = arrayListOf<AnswerModel>()
    for (model in outputHelperModels) {
      val textSequenceAnswer = TextSequenceAnswer()
      val res: Answer = model.answer
      // An empty or other-typed answer still adds a model holding an unset TextSequenceAnswer, so
      // the output has one entry for each input.
      if (res !is Answer.EmptyAnswer) {
        if (res is TextSequenceAnswer2) {
          textSequenceAnswer.correct = model.isCorrect
          val answers = arrayListOf<String>()
          for (option in res.options) {
            answers.add(option.text)
          }
          textSequenceAnswer.answers = answers
        }
      }

      models.add(AnswerModel().apply {
        textSequence = textSequenceAnswer
        activityId = this@TextSequenceResultAgent.activityId
      })
    }
    Logger2.d("TextSequenceFragment", "prepareOutput outputHelperModels:$outputHelperModels")
    return models
  }
}
