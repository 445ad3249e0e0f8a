/*
 * Teacher response agent that finishes its response at once whether or not the answer was correct,
 * and reports the name default_chain_agent.
 */
package com.liulishuo.lingochamp.exercise.base.agent;

import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent;

public class DefaultChainAgent extends TeacherResponseAgent {

    @Override
    public void handleResponse(boolean correct) {
        finishResponse();
    }

    @Override
    public String getName() {
        return "default_chain_agent";
    }
}
