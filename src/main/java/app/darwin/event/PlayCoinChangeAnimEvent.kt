/*
 * Event whose only data is the fixed id it passes to its superclass.
 */
package app.darwin.event

import course.model.BaseEvent

class PlayCoinChangeAnimEvent : BaseEvent("event.darwin.playCoinChangeAnim") {
    companion object {}
}
