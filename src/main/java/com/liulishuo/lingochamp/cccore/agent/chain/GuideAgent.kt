/*
 * Runs the guide step between StartGuideEvent and FinishGuideEvent. A start calls onGuideStart,
 * and the step ends only when onChainStep sends FinishGuideEvent. The Factory's default agent
 * calls onChainStep straight from onGuideStart, so it finishes at once.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishGuideEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartGuideEvent

abstract class GuideAgent : EventAgent(StartGuideEvent.id, FinishGuideEvent.id), ChainStepListener {

    override fun onStartEvent(startEvent: StartEvent) {
        onGuideStart()
    }

    abstract fun onGuideStart()

    override fun onFinishEvent(stopEvent: AnswerEvent) {

    }

    override fun onChainStep() {
        sendFinishEvent(FinishGuideEvent)
    }

    companion object Factory {

        fun create(): GuideAgent = DefaultGuideAgent()

        class DefaultGuideAgent : GuideAgent() {

            override val name: String
                get() = "default.guide"

            override fun onGuideStart() {
                onChainStep()
            }
        }
    }

}
