/*
 * Relays progress, coin, life and animation events to abstract hooks and posts completion events
 * back through ImplHolder.impl. A coin change cannot be shown on its own, because it needs a
 * countdown result too. Coin-change and countdown-done events are therefore held in two pending
 * fields until both have arrived, in either order. Then they are merged into one CoinChangeModel
 * for onCoinChange and both fields are cleared. A progress change also clears the pending pair.
 * Subclasses call the notify methods to post the matching done events.
 */
package darwin.agent

import app.darwin.event.CoinChangeDoneEvent
import app.darwin.event.CoinChangeEvent
import app.darwin.event.CountdownDoneEvent
import app.darwin.event.LoseLifeDoneEvent
import app.darwin.event.PlayCoinChangeAnimDoneEvent
import app.darwin.event.PlayCoinChangeAnimEvent
import app.darwin.event.PlayLoseLifeAnimDoneEvent
import app.darwin.event.PlayLoseLifeAnimEvent
import app.darwin.event.LoseLifeEvent
import app.darwin.event.ProgressChangeEvent
import logging.Logger2
import app.sync.ImplHolder
import com.liulishuo.lingochamp.cccore.agent.EventSubscriber
import com.liulishuo.lingochamp.cccore.helper.CoinChangeModel
import course.model.BaseEvent

abstract class ProgressAgent : EventSubscriber() {
    override fun handleEvent(event: BaseEvent?): Boolean {
        super.handleEvent(event)
        when (event) {
            is ProgressChangeEvent -> {
                onProgressChange(event.progress)
            }
            is CoinChangeEvent -> {
                handleCoinChangeEvent(event)
            }
            is LoseLifeEvent -> {
                onLoseLife()
            }
            is CountdownDoneEvent -> {
                handleCountdownDoneEvent(event)
            }
            is PlayCoinChangeAnimEvent -> {
                handlePlayCoinChangeAnimEvent(event)
            }
            is PlayLoseLifeAnimEvent -> {
                onPlayLoseLifeAnim()
            }
        }
        // Returns false whatever the event, including null and unmatched types.
        return false
    }

    // Called once both the coin change and the countdown-done events have arrived.
    private fun emitCoinChange() {
        // Both callers store one half and check that the other is non-null before calling, so
        // neither assertion can fail from those paths.
        val currentCoinChange = coinChange!!
        val currentCountdownDone = countdownDone!!
        onCoinChange(CoinChangeModel(
                currentCoinChange.fromCoins,
                currentCoinChange.toCoins,
                currentCoinChange.ratio,
                currentCountdownDone.remainingMillis,
                currentCountdownDone.totalMillis))
        // Clearing both halves stops an old partner being reused. For example, coin change A then
        // countdown C emits (A, C). A later coin change B then waits for a new countdown instead
        // of pairing with C again.
        clearPending()
    }

    private fun handleCoinChangeEvent(event: CoinChangeEvent) {
        Logger2.d("ProgressAgent", "handleCoinChangeEvent")
        // A second coin change that arrives before its countdown replaces the first, which is then
        // never emitted.
        coinChange = event
        if (countdownDone != null) {
            emitCoinChange()
        }
    }

    private fun handlePlayCoinChangeAnimEvent(event: PlayCoinChangeAnimEvent) {
        Logger2.d("ProgressAgent", "handlePlayCoinChangeAnimEvent")
        onPlayCoinChangeAnim()
    }

    private fun handleCountdownDoneEvent(event: CountdownDoneEvent) {
        Logger2.d("ProgressAgent", "handleCountdownDoneEvent")
        countdownDone = event
        if (coinChange != null) {
            emitCoinChange()
        }
    }

    /**
     * Discards any half-received coin-change pair. An override that skips super keeps that stale
     * half, which may later pair with an unrelated event.
     */
    open fun onProgressChange(progress: Int) {
        clearPending()
    }

    abstract fun onCoinChange(model: CoinChangeModel)

    abstract fun onLoseLife()

    abstract fun onPlayCoinChangeAnim()

    protected fun notifyCoinChangeDone() {
        Logger2.d("ProgressAgent", "coinChangeDone")
        // Posted through ImplHolder.impl rather than returned from handleEvent. No method in this
        // class calls this; subclasses must.
        postEvent(CoinChangeDoneEvent())
    }

    protected fun notifyLoseLifeDone() {
        Logger2.d("ProgressAgent", "loseLifeDone")
        postEvent(LoseLifeDoneEvent())
    }

    abstract fun onPlayLoseLifeAnim()

    protected fun notifyPlayCoinChangeAnimDone() {
        Logger2.d("ProgressAgent", "playCoinChangeAnimDone")
        postEvent(PlayCoinChangeAnimDoneEvent())
    }

    protected fun notifyLoseLifeAnimDone() {
        Logger2.d("ProgressAgent", "playLoseLifeAnimDone")
        postEvent(PlayLoseLifeAnimDoneEvent())
    }

    override fun getEventNames(): Array<String> = eventNames

    private val eventNames = arrayOf(
            "event.darwin.pause",
            "event.darwin.resume",

            "event.darwin.progressChange",
            "event.darwin.coinChange",

            "event.darwin.lose.life",
            "event.darwin.countdownDone",
            "event.darwin.playCoinChangeAnim",
            "event.darwin.playLoseLifeAnim"
    )

    /**
     * Pending halves of a coin change. They are both null when nothing is waiting, and never both
     * non-null after a handler returns, since emitCoinChange clears them.
     */
    private var coinChange: CoinChangeEvent? = null
    private var countdownDone: CountdownDoneEvent? = null

    private fun postEvent(event: BaseEvent) {
        ImplHolder.impl.post(event)
    }

    private fun clearPending() {
        coinChange = null
        countdownDone = null
    }
}
