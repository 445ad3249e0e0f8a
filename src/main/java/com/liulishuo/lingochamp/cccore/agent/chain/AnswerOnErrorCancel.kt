package com.liulishuo.lingochamp.cccore.agent.chain

/**
 * answered出错时的回调
 */
private class AnswerOnErrorCancel(private val agent: ChainStage) : () -> Unit {
    /**
     * Cancels through ChainStage.cancelChain for the held agent.
     */
    override fun invoke() {
        ChainStage.cancelChain(agent)
    }
}
