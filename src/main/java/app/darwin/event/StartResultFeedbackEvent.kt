/*
 * Generic event holding a Result2 value, with an id that the companion object builds through
 * EventChainRouter.
 */
package app.darwin.event

import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.EventChainRouter

class StartResultFeedbackEvent<T>(result: Result2<T>) : NamedIdEvent(StartResultFeedbackEvent.id) {
    val result = result

    companion object {
        val id = EventChainRouter.buildEventId("startResultFeedback")
    }
}
