/*
 * Handles option answers: the answer area's listener passes each chosen answer to submitAnswer,
 * and the start and stop hooks switch answering in the area on and off together with the player
 * from the parent class.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import entity.AnswerAreaEntity

class OptionAnswerAgent(
  private val answerAreaEntity: AnswerAreaEntity<OptionAnswer>,
  playerEntity: AudioPlayerEntity,
) : AudioPlayerAgent(playerEntity) {
  override val name: String = "option_answer_agent"

  init {
    answerAreaEntity.setOnAnswerListener {
      submitAnswer(it)
    }
  }

  override fun onAnswerStart() {
    super.onAnswerStart()
    answerAreaEntity.enableAnswering().subscribe(DefaultSubscriber())
  }

  override fun onAnswerStop() {
    super.onAnswerStop()
    answerAreaEntity.disableAnswering().subscribe(DefaultSubscriber())
  }

}
