/*
 * Carries one action, its params and an optional assembler through the event pool under
 * EVENT_NAME.
 */
package app.ums

import course.model.BaseEvent

open class UmsActionEvent<T : AssemblerHolder<T>>(
    val action: String,
    val params: Map<String, String>?,
    val useTopAction: Boolean,
    val assembler: T?,
) : BaseEvent(EVENT_NAME) {

    companion object {
        val EVENT_NAME = "event.do.ums"
    }
}
