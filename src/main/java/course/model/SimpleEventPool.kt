package course.model

/**
 * The plain event pool: post delivers at once on the caller's thread, by priority, until a
 * listener consumes the event. Returns whether one did.
 */
open class SimpleEventPool : EventPool {
    private val listeners = HashMap<String, MutableList<EventListener>>()

    override fun addListener(eventId: String, listener: EventListener?): Boolean {
        listener ?: return false
        synchronized(listeners) {
            val list = listeners.getOrPut(eventId) { ArrayList() }
            if (list.contains(listener)) return false
            list.add(listener)
            list.sortByDescending { it.priority }
            return true
        }
    }

    override fun removeListener(eventId: String, listener: EventListener?): Boolean {
        listener ?: return false
        synchronized(listeners) {
            return listeners[eventId]?.remove(listener) ?: false
        }
    }

    override fun post(event: BaseEvent): Boolean {
        // A copy, so listeners may subscribe or unsubscribe while the event is delivered.
        val targets = synchronized(listeners) { listeners[event.id]?.toList() } ?: return false
        for (listener in targets) {
            if (listener.onEvent(event)) return true
        }
        return false
    }
}
