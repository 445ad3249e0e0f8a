package com.liulishuo.lingochamp.cccore.agent.chain

/**
 * answered出错时的回调
 */
private class AnswerOnErrorCancel(private val agent: LongTimeProcessAnswerAgent) : () -> Unit {
    /**
     * Cancels through LongTimeProcessAnswerAgent.cancelChain for the held agent.
     */
    override fun invoke() {
        LongTimeProcessAnswerAgent.cancelChain(agent)
    }
}
