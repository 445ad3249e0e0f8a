/*
 * Configures which agent chains are used. Subclasses set the enable flags, and each getter then
 * chooses an agent. A getter tied to a flag takes the agent from the AgentFactory holder, or falls
 * back to that agent type's own create method when the flag turns the stage off. The lifecycle,
 * speech, sub and player getters always go to the holder. Evaluation, step and range hooks do
 * nothing by default, so a subclass overrides only the ones it uses.
 */
package com.liulishuo.lingochamp.cccore.agent

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResignAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RocketAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import core.CoreInitializer

abstract class AgentAdapter constructor(private val holder: AgentFactory) {

  /**
   * Runs core initialization before any subclass constructor body, so subclasses can rely on it
   * already being done.
   */
  init {
    CoreInitializer.ensureInitialized()
  }

  open val priority: Int = 0

  open val isQuestionSkipped: Boolean = false

  abstract val isActive: Boolean

  abstract val isAnswerEnabled: Boolean

  abstract val isResultFeedbackEnabled: Boolean

  abstract val isTeacherEnabled: Boolean

  abstract val isLifecycleEnabled: Boolean

  abstract val isScreenEnabled: Boolean

  open fun shouldHandleAnswer(answer: Answer): Boolean = false

  abstract fun buildOutput(modelList: List<OutputHelperModel>): List<Any>

  /**
   * Example: with isAnswerEnabled false, the holder is not consulted and
   * ActivityTipsAgent.create() is returned instead.
   */
  fun getChain(): ActivityTipsAgent {
    return if (isAnswerEnabled) {
      holder!!.getActivityTipsAgent()
    } else {
      ActivityTipsAgent.create()
    }
  }

  /**
   * The condition is inverted compared with the other getters: the holder's agent is used only
   * when the question is not skipped, which is the default.
   */
  fun getFeedbackChain(): ReadQuestionAgent {
    return if (isQuestionSkipped) {
      ReadQuestionAgent.create()
    } else {
      holder!!.getReadQuestionAgent()
    }
  }

  fun getLifecycleChain(): ResignAgent {
    return holder!!.getResignAgent()
  }

  fun getResultFeedbackAgent(): ResultFeedbackAgent<*> {
    return if (isResultFeedbackEnabled) {
      holder!!.getFeedbackAgent()
    } else {
      ResultFeedbackAgent.createDefault()
    }
  }

  fun getSpeechChain(): RocketAgent {
    return holder!!.getRocketAgent()
  }

  fun getSubChain(): AnswerAgent {
    return holder!!.getAnswerAgent()
  }

  fun getTimerChain(): RollbackAgent {
    return if (isLifecycleEnabled) {
      holder!!.getRollbackAgent()
    } else {
      RollbackAgent.create()
    }
  }

  fun getPlayerChain(): ShowAgent {
    return holder!!.getShowAgent()
  }

  fun getScreenChain(): TeacherResponseAgent {
    return if (isScreenEnabled) {
      holder!!.getTeacherResponseAgent()
    } else {
      TeacherResponseAgent.create()
    }
  }

  fun getScoreChain(): GuideAgent {
    return if (isTeacherEnabled) {
      holder!!.getGuideAgent()
    } else {
      GuideAgent.create()
    }
  }

  /**
   * The base returns Result2.EmptyResult for every answer, and shouldHandleAnswer likewise
   * defaults to false.
   */
  open fun evaluate(answer: Answer): Result2<*> = Result2.EmptyResult

  open fun onStep(level: Int) = Unit
  open fun onRangeChanged(originLevel: Int, currentLevel: Int) = Unit
}
