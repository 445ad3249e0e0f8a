/*
 * Gives the semi-automatic rocket agent its bubble answers: buildAnswer yields exactly the correct
 * stem texts, which BubbleResultAgent.evaluate grades as right when those texts are distinct, and
 * the fallback is an empty word list.
 */
package com.liulishuo.lingochamp.exercise.bubble

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.entity.WordStemAnswer
import com.liulishuo.lingochamp.exercise.base.entity.WordStemEntity

class BubbleRockAgent(private val entity: WordStemEntity,
                      private val data: BubbleData,
                      activity: Activity)
  : SemiAutoRocketAgent(activity) {

  private val agentName = "bubble_rock_agent"

  override val name: String get() {
    return agentName
  }

  override fun buildAnswer(): Answer {
    return WordStemAnswer(data.stems.filter { it.correct }.map { it.text })
  }

  override fun buildFallbackAnswer(): Answer {
    return WordStemAnswer(emptyList())
  }

  /**
   * Returning to normal mode resets the word layout on the shared stem entity.
   */
  override fun onNormalMode() {
    entity.resetWordsLayout()
  }

}
