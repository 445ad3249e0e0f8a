/*
 * Event with no parameters and a fixed id; its companion object is empty.
 */
package app.darwin.event

import course.model.BaseEvent

class CoinChangeDoneEvent : BaseEvent("event.darwin.coinChange.done") {
    companion object {}
}
