/*
 * Generic event wrapping a Result2 value; its id is built once by EventChainRouter when the
 * companion object is initialized.
 */
package app.darwin.event

import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.EventChainRouter

class StartActivityTipsEvent<T>(result: Result2<T>) : NamedIdEvent(StartActivityTipsEvent.id) {
    val result = result

    companion object {
        val id = EventChainRouter.buildEventId("startActivityTips")
    }
}
