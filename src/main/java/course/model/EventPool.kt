package course.model

/** Subscribes listeners to event ids and posts events to them. */
interface EventPool {
    fun addListener(eventId: String, listener: EventListener?): Boolean

    fun removeListener(eventId: String, listener: EventListener?): Boolean

    fun post(event: BaseEvent): Boolean
}
