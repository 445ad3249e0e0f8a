package eventhub

import bus.EventCenter
import events.EventListener

/**
 * The app's event hub (written from its one caller, LTPlugin): register subscribes a listener to
 * the app-wide event pool (bus.EventCenter) under the event id it listens for.
 */
object EventHub {
    @JvmStatic
    fun register(listener: EventListener) {
        EventCenter.getInstance().addListener(listener.eventId, listener)
    }
}
