/*
 * Grades a bubble answer and converts recorded attempts into upload models. evaluate compares the
 * chosen words with the stems marked correct, and buildOutput turns each OutputHelperModel into an
 * AnswerModel tagged with activityId.
 */
package com.liulishuo.lingochamp.exercise.bubble

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.MultiChoiceQuestion7Answer
import com.liulishuo.lingochamp.exercise.base.entity.WordStemAnswer
import logging.Logger2

class BubbleResultAgent(
    private val data: BubbleData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig)
  : ActivityConfigAgent(holder, config) {

  override fun evaluate(answer: Answer): Result2<*> {
    val result: Result2<*> = if (answer is WordStemAnswer) {
      // Right only when the chosen words are exactly the correct stems
      val words = answer.words.intersect(data.stems.filter { it.correct }.map { it.text })
      // Example: correct stems a and b; choosing a, b gives an intersect of size 2 matching both
      // counts, so Success; choosing a, c gives {a} of size 1, so Failure. A repeated pick such as
      // a, a, b also fails, since the intersect is a set of size 2 against 3 words.
      if (words.size == answer.words.size && words.size == data.stems.filter { it.correct }.size) {
        Result2.Success(Unit)
      } else {
        Result2.Failure(Unit)
      }
    } else {
      // Any answer type other than WordStemAnswer counts as wrong.
      Result2.Failure(Unit)
    }
    Logger2.debug("BubbleFragment", "onAnswered: %s", result)
    return result
  }

  override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
    val stemTexts = data.stems.filter { it.correct }.map { it.text }
    val list = outputHelperModels.map {
      val answerModel = AnswerModel()
      val multiChoiceAnswer = MultiChoiceQuestion7Answer()
      // An empty answer only records the timeout flag and keeps the freshly created multi-choice
      // object as it is.
      if (it.answer is Answer.EmptyAnswer) {
        answerModel.isTimeout = it.answer.isTimeOut
      } else if (it.answer is WordStemAnswer) {
        multiChoiceAnswer.answers = it.answer.words.map { item ->
          AnswerDetail().apply {
            // Each chosen word is marked by membership in the correct stem texts, independently of
            // the overall result.
            this.correct = stemTexts.contains(item)
            this.text = item
          }
        }
        multiChoiceAnswer.correct = it.isCorrect
      }
      answerModel.multiChoiceQuestion7 = multiChoiceAnswer
      answerModel.activityId = activityId
      answerModel
    }
    Logger2.info("BubbleFragment", "prepareOutput $list,outputHelperModels:$outputHelperModels")
    return list
  }

}
