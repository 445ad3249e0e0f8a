/*
 * Declares an abstract AnswerAgent subtype with a static cancelChain method that takes a stage.
 */
package com.liulishuo.lingochamp.cccore.agent.chain;

public abstract class ChainStage extends AnswerAgent {

    public static void cancelChain(ChainStage stage){
        throw null;
    }

}
