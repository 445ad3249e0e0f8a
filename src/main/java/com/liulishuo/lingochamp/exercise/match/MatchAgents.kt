/*
 * Bundles the seven match-exercise agents that MatchFragment builds into an AgentFactory, so the
 * shared agent chain can look up each stage through a getter. Each getter returns the same
 * instance passed to the constructor, so the factory keeps no state of its own and creates
 * nothing.
 */
package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent

internal class MatchAgents(
    private val showAgent: MatchShowAgent,
    private val readQuestionAgent: MatchReadQuestionAgent,
    private val answerAgent: MatchAnswerAgent,
    private val feedbackAgent: MatchFeedbackAgent,
    private val rollbackAgent: MatchRollbackAgent,
    private val teacherAgent: MatchTeacherResponseAgent,
    private val rocketAgent: MatchRocketAgent
) : AgentFactory() {

    override fun getRocketAgent() = rocketAgent
    override fun getShowAgent() = showAgent
    override fun getReadQuestionAgent() = readQuestionAgent
    override fun getAnswerAgent() = answerAgent
    override fun getFeedbackAgent() = feedbackAgent
    override fun getRollbackAgent(): RollbackAgent = rollbackAgent
    override fun getTeacherResponseAgent(): TeacherResponseAgent = teacherAgent

}
