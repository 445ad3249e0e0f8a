/*
 * Supplies ready-made answers for the semi-automatic rocket mode, built from the lesson data.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

internal class RentaDexRocketAgent(
    private val data: RentaDexData,
    activity: Activity
) : SemiAutoRocketAgent(activity) {

  private var agentName: String = "spot_error_rocket_agent"

  override fun onNormalMode() {

  }

  override fun buildAnswer(): Answer {
    return Answer.RentaDexAnswer(data.answerIndexes.keys)
  }

  override fun buildFallbackAnswer(): Answer {
    // Shifting every correct stem index up by one gives a set that differs from the correct one
    // whenever that set is non-empty; for example, {1, 4, 7} becomes {2, 5, 8}.
    val wrongAnswers = data.answerIndexes.keys.asSequence().map { it + 1 }.toHashSet()
    return Answer.RentaDexAnswer(wrongAnswers)
  }

  override val name: String
    get() = agentName

}
