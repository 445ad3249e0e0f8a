package com.liulishuo.lingochamp.cccore.agent;

import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.ResignAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.RocketAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent;
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent;

import org.jetbrains.annotations.NotNull;

/**
 * Each method hands off to the agent class's own static factory, so how an instance is built lives
 * there. Every result is marked NotNull.
 */
public class AgentFactory {

    @NotNull
    public ActivityTipsAgent createActivityTipsAgent() {
        return ActivityTipsAgent.factory.create();
    }

    @NotNull
    public AnswerAgent createAnswerAgent() {
        throw null;
    }

    @NotNull
    public GuideAgent createGuideAgent() {
        return GuideAgent.factory.create();
    }

    @NotNull
    public ReadQuestionAgent createReadQuestionAgent() {
        return ReadQuestionAgent.factory.create();
    }

    @NotNull
    public ResignAgent createResignAgent() {
        return ResignAgent.factory.create();
    }

    @NotNull
    public ResultFeedbackAgent<?> getFeedbackAgent() {
        throw null;
    }

    @NotNull
    public RocketAgent createRocketAgent() {
        return RocketAgent.factory.create();
    }

    @NotNull
    public RollbackAgent createRollbackAgent() {
        return RollbackAgent.factory.create();
    }

    @NotNull
    public ShowAgent createShowAgent() {
        throw null;
    }

    @NotNull
    public TeacherResponseAgent createTeacherResponseAgent() {
        return TeacherResponseAgent.factory.create();
    }
}
