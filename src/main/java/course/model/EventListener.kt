package course.model

/**
 * A listener of the event pool. Listeners with a higher priority hear an event first; returning
 * true from onEvent consumes the event, so lower-priority listeners do not hear it.
 */
abstract class EventListener(val priority: Int = 0) {
    abstract fun onEvent(event: BaseEvent): Boolean
}
