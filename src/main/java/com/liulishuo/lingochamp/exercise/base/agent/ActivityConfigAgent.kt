/*
 * Derives the agent's feature switches from an ActivityConfig; each property is a getter, so every
 * access reads the config anew.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.AgentAdapter
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig

abstract class ActivityConfigAgent(
  holder: AgentFactory,
  val config: ActivityConfig,
) : AgentAdapter(holder) {

  /**
   * Active only when the config does not ask for answering after reading the question.
   */
  override val isActive get() = !config.answerAfterReadQuestion

  override val isAnswerEnabled get() = config.needActivityTips

  override val isResultFeedbackEnabled get() = config.hasRightOrWrongFeedback

  override val isTeacherEnabled get() = config.needGuide

  /**
   * A retry count of zero or below turns the lifecycle off.
   */
  override val isLifecycleEnabled get() = config.retryCount > 0

  override val isScreenEnabled get() = config.shouldTR
}
