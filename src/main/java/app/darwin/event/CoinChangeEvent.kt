/*
 * Event carrying coin counts before and after a change, plus a float ratio.
 */
package app.darwin.event

import course.model.BaseEvent

class CoinChangeEvent(val fromCoins: Int, val toCoins: Int, val ratio: Float) : BaseEvent("event.darwin.coinChange") {
    companion object {}
}
