/*
 * Defines the callbacks an agent controller implements: lifecycle hooks (start, stop, pause,
 * resume, complete, cancel, retry, award finish), one hook for each chain agent type, and two
 * hooks for an Answer's state. The AgentState is kept privately. It is set from outside through
 * setAgentState and read only by subclasses through getAgentState. It stays null until it is set,
 * so subclasses have to handle a missing state.
 */
package com.liulishuo.lingochamp.cccore.agent

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResignAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent

abstract class AgentEventHandler {

    private var agentState: AgentState? = null
    /**
     * Each call replaces the previous state; there is no clearing method, so the state stays set
     * once it has been given.
     */
    fun setAgentState(agentState: AgentState) {
        this.agentState = agentState
    }

    protected fun getAgentState() = agentState

    abstract fun onStart()
    abstract fun onStop()
    abstract fun onPause()
    abstract fun onResume()
    abstract fun onComplete()
    abstract fun onCancel()
    abstract fun onRetry()
    abstract fun onFinishAward()
    abstract fun onLatchChain(agent: ShowAgent)
    abstract fun onGuideChain(agent: ResignAgent)
    abstract fun onFeedbackChain(agent: AnswerAgent)
    abstract fun onRoundChain(agent: ReadQuestionAgent)
    abstract fun onResultChain(agent: GuideAgent)
    abstract fun onAwardChain(agent: ActivityTipsAgent)
    abstract fun onResultFeedbackAgent(agent: ResultFeedbackAgent<*>)
    abstract fun onStateTransition(answer: Answer, result: Boolean)
    abstract fun onStateEntered(answer: Answer)
    abstract fun onResignChain(agent: TeacherResponseAgent)
    abstract fun onShowChain(agent: RollbackAgent)

}
