/*
 * Extends PresentAgent so that ending or resetting a presentation first runs prepareTracking,
 * which by default unsubscribes Darwin events. It also offers helpers that send UMS events with
 * default, context and extra fields attached.
 */
package com.liulishuo.lingochamp.exercise.present

import com.liulishuo.lingochamp.cccore.agent.PresentAgent
import course.model.EventPool
import app.ums.Assembler
import app.ums.UmsEventDispatcher

abstract class PresentEventAgent(eventPool: EventPool, activityId: String, index: Int) :
    PresentAgent(eventPool) {

    override fun onAgentStart() {
        super.onAgentStart()
    }

    override fun end(data: List<Any>) {
        // Tracking preparation runs before the superclass handles the data; overriding
        // prepareTracking without calling super keeps Darwin events subscribed.
        prepareTracking()
        super.end(data)
    }

    override fun sendReset() {
        prepareTracking()
        super.sendReset()
    }

    open fun prepareTracking() {
        unsubscribeDarwinEvents()
    }

    fun doSimpleUmsAction(action: String, initMap: Map<String, String> = emptyMap()) {
        UmsEventDispatcher.createBuilder(action)
            .withParams(initMap)
            .attachAssembler(Assembler())
            .withDefaults().withContext().withExtras().build().send()
    }

    fun trackSnailSwitch(isSnail: Boolean) {
        doSimpleUmsAction("click_snail_switch", mapOf("is_slow_rate" to if (isSnail) "1" else "0"))
    }

    fun trackPlaybackSpeed(speed: Float) {
        // This is an exact float comparison: only 0.7f counts as slow audio, and any other speed,
        // such as 0.75f or 1.0f, sends play_origin.
        if (speed == 0.7f) {
            doSimpleUmsAction("play_slow_audio")
        } else {
            doSimpleUmsAction("play_origin")
        }
    }
}
