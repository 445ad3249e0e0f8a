/*
 * Supplies chain agents through one getter per agent type. Most getters delegate to the create
 * method on the agent's Factory or Companion, so that method decides what each call returns,
 * whether new or shared. The getters take no arguments and the class holds no state, so one
 * instance can serve any number of callers.
 */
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

public class AgentFactory {

    @NotNull
    public ActivityTipsAgent getActivityTipsAgent() {
        return ActivityTipsAgent.Factory.create();
    }

    @NotNull
    public AnswerAgent getAnswerAgent() {
        throw null;
    }

    @NotNull
    public GuideAgent getGuideAgent() {
        return GuideAgent.Factory.create();
    }

    @NotNull
    public ReadQuestionAgent getReadQuestionAgent() {
        return ReadQuestionAgent.Factory.create();
    }

    @NotNull
    public ResignAgent getResignAgent() {
        return ResignAgent.Factory.create();
    }

    @NotNull
    public ResultFeedbackAgent<?> getFeedbackAgent() {
        throw null;
    }

    @NotNull
    public RocketAgent getRocketAgent() {
        return RocketAgent.Factory.create();
    }

    @NotNull
    public RollbackAgent getRollbackAgent() {
        return RollbackAgent.Factory.create();
    }

    @NotNull
    public ShowAgent getShowAgent() {
        throw null;
    }

    @NotNull
    public TeacherResponseAgent getTeacherResponseAgent() {
        // TeacherResponseAgent exposes create through Companion rather than Factory, unlike the
        // other agents here.
        return TeacherResponseAgent.Companion.create();
    }
}
