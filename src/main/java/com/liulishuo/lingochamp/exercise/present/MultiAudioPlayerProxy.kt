/*
 * Wraps a normal-speed and a slow-speed player so callers can treat them as one AudioPlayerView.
 * Enable, active and stop calls go to both players, and start plays only the player chosen from
 * the stored speed. Once setOnSpeedChangeListener wires up their control clicks, a click on either
 * player makes it current, stops the other, and reports that player with its speed (1.0 or 0.7). A
 * click counter decides when the slow player and background view are revealed, and setClickCount
 * hides them again.
 */
package com.liulishuo.lingochamp.exercise.present

import android.view.View
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.CircleAudioPlayer
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.LowSpeedAudioPlayer

class MultiAudioPlayerProxy(
        private val slowSpeedAudioPlayer: LowSpeedAudioPlayer,
        private val normalSpeedAudioPlayer: CircleAudioPlayer,
        private val bgView: View) : AudioPlayerView {

    /**
     * Player that start() plays; clicks and setClickCount set it, but start() first replaces it
     * through chooseCurrentPlayer.
     */
    private var currentPlayer: AudioPlayerView? = null
    /**
     * Counts normal-speed clicks since the last setClickCount; only onNormalSpeedClick increments
     * it.
     */
    private var clickCount = 0
    private var speedChangeListener: ((player: AudioPlayerView, speed: Float) -> Unit)? = null

    /**
     * Exactly 1.0f selects the normal player; any other value, such as 0.7f, selects the slow one.
     */
    private var speed: Float = 1.0f

    private fun chooseCurrentPlayer(): Unit {
        currentPlayer = if (speed == 1.0f) {
            normalSpeedAudioPlayer
        } else {
            slowSpeedAudioPlayer
        }
    }

    override fun setOnControlClickListener(onClickListener: (AudioPlayerView) -> Unit) {
    }

    override fun setActive(active: Boolean) {
        normalSpeedAudioPlayer.setActive(active)
        slowSpeedAudioPlayer.setActive(active)
    }

    override fun show(callback: AudioPlayerView.CompletionCallback) {
        normalSpeedAudioPlayer.visibility = View.VISIBLE
    }

    override fun hide(callback: AudioPlayerView.CompletionCallback) {
        normalSpeedAudioPlayer.visibility = View.INVISIBLE
        slowSpeedAudioPlayer.visibility = View.GONE
        bgView.visibility = View.GONE
    }

    /**
     * Example: after setClickCount(0), the first click makes the count 1 and returns early; the
     * second makes it 2 and reveals the slow player and background.
     */
    fun onNormalSpeedClick(): Unit {
        currentPlayer = normalSpeedAudioPlayer
        slowSpeedAudioPlayer.stop()
        speedChangeListener?.invoke(normalSpeedAudioPlayer, 1.0f)
        clickCount += 1
        // The slow-speed player is only revealed from the second click on
        if (clickCount < 2) {
            return
        }
        slowSpeedAudioPlayer.visibility = View.VISIBLE
        bgView.visibility = View.VISIBLE
        // With the background view shown, the normal player's own background is cleared.
        normalSpeedAudioPlayer.background = null
    }

    fun onSlowSpeedClick(): Unit {
        currentPlayer = slowSpeedAudioPlayer
        normalSpeedAudioPlayer.stop()
        // Slow clicks don't change clickCount or any visibility.
        speedChangeListener?.invoke(slowSpeedAudioPlayer, .7f)
    }

    /**
     * Resets the reveal counter and collapses the slow player and background, leaving the normal
     * player current.
     */
    fun setClickCount(count: Int) {
        currentPlayer = normalSpeedAudioPlayer
        this.clickCount = count
        slowSpeedAudioPlayer.visibility = View.GONE
        bgView.visibility = View.GONE
    }

    /**
     * This is the only place the players' control clicks get routed to the speed handlers, so
     * clicks do nothing before it is called.
     */
    fun setOnSpeedChangeListener(onClickListener: (player: AudioPlayerView, speed: Float) -> Unit) {
        this.speedChangeListener = onClickListener
        normalSpeedAudioPlayer.setOnControlClickListener {
            onNormalSpeedClick()
        }
        slowSpeedAudioPlayer.setOnControlClickListener {
            onSlowSpeedClick()
        }
    }

    /**
     * Changes which player the next start() plays, without stopping the one currently playing.
     */
    fun setSpeed(s: Float) {
        speed = s
        chooseCurrentPlayer()
    }

    override fun setEnable(enable: Boolean) {
        normalSpeedAudioPlayer.setEnable(enable)
        slowSpeedAudioPlayer.setEnable(enable)
    }

    override fun start() {
        // Clicks don't update speed, so the player chosen here follows the last setSpeed value,
        // not the last click.
        chooseCurrentPlayer()
        currentPlayer?.start()
    }

    override fun stop() {
        normalSpeedAudioPlayer.stop()
        slowSpeedAudioPlayer.stop()
    }
}
