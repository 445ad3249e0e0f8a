package events

import course.model.BaseEvent

/**
 * The level test plugin's listener (written from its one caller, LTPlugin): it hears the level
 * test's events (id "event.leveltest", see LevelTestEvent). Those carry no action in this tree, so
 * it consumes none and leaves them to other listeners.
 */
class EventListener : course.model.EventListener() {
    val eventId = "event.leveltest"

    override fun onEvent(event: BaseEvent): Boolean = false
}
