/*
 * Ties an audio player's enabled state to the answer phase, enabling the player when answering
 * starts and disabling it when answering stops.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity

abstract class AudioPlayerAgent(
  private val playerEntity: AudioPlayerEntity,
) : AnswerAgent() {
  override fun onAnswerStart() {
    playerEntity.setEnabled(true)
  }

  override fun onAnswerStop() {
    playerEntity.setEnabled(false)
  }
}
