package com.liulishuo.lingochamp.exercise.rentadex

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import rentadex.presenter.RentaDexPresenter

/**
 * Adapts the presenter to the answer chain: whatever the presenter hands to its attached block is
 * submitted as a RentaDexAnswer.
 */
internal class RentaDexAnswerAgent(private val entity: RentaDexPresenter) : AnswerAgent() {

  private var agentName: String = "spot_error_answer_agent"

  init {
    entity.setOnAnswerListener {
      submitAnswer(Answer.RentaDexAnswer(it))
    }
  }

  override fun onAnswerStart() {
    // The result is subscribed to only so that it runs.
    entity.enableAnswering().subscribe()
  }

  override fun onAnswerStop() {
    entity.disableAnswering().subscribe()
  }

  override val name: String
    get() = agentName

}
