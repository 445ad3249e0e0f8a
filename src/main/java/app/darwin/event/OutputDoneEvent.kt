/*
 * Event holding a list of arbitrary output objects as a property.
 */
package app.darwin.event

import course.model.BaseEvent

class OutputDoneEvent(output: List<Any>) : BaseEvent("event.darwin.outputDone") {
    val output = output

    companion object {}
}
