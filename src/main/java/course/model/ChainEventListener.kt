package course.model

/** A pool listener that hands each event to a callback (the agents' way of listening). */
class ChainEventListener(private val callback: Callback, priority: Int = 0) : EventListener(priority) {

    interface Callback {
        fun handleEvent(event: BaseEvent?): Boolean
    }

    override fun onEvent(event: BaseEvent): Boolean = callback.handleEvent(event)
}
