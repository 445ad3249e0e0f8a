/*
 * Event carrying a correctness flag; its id is built through EventChainRouter in the companion
 * object.
 */
package app.darwin.event

import com.liulishuo.lingochamp.cccore.agent.EventChainRouter

class StartTeacherResponseEvent(val correct: Boolean) : NamedIdEvent(StartTeacherResponseEvent.id) {
    companion object {
        val id = EventChainRouter.buildEventId("startTeacherResponse")
    }
}
