package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent

/**
 * Maps the seven match agents onto AgentFactory's slots. teacherAgent fills teacherResponseAgent.
 */
internal class MatchAgents(
    showAgent: MatchShowAgent,
    readQuestionAgent: MatchReadQuestionAgent,
    answerAgent: MatchAnswerAgent,
    feedbackAgent: MatchFeedbackAgent,
    rollbackAgent: MatchRollbackAgent,
    teacherAgent: MatchTeacherResponseAgent,
    rocketAgent: MatchRocketAgent
) : AgentFactory() {

    override val rocketAgent = rocketAgent
    override val showAgent = showAgent
    override val readQuestionAgent = readQuestionAgent
    override val answerAgent = answerAgent
    override val feedbackAgent = feedbackAgent
    /**
     * The declared base types expose these two agents to the factory as RollbackAgent and
     * TeacherResponseAgent.
     */
    override val rollbackAgent: RollbackAgent = rollbackAgent
    override val teacherResponseAgent: TeacherResponseAgent = teacherAgent

}
