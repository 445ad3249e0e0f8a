/*
 * Extends AudioPlayer with two listener sets: stop listeners, told when playback stops by stop(),
 * by permanent audio-focus loss or by a silent notice, and listeners told when a focus request
 * fails. CopyOnWriteArraySet drops duplicate registrations and lets listeners be added or removed
 * while a notification loop is running.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.media.AudioManager
import com.liulishuo.lingoplayer.AudioPlayer
import java.util.concurrent.CopyOnWriteArraySet

class DarwinAudioPlayer(context: Context) : AudioPlayer(context) {

    interface StopListener {
        fun onStop(byFocusLoss: Boolean)
    }

    interface AudioFocusFailedListener {
        fun onAudioFocusFailed()
    }

    private val stopListeners by lazy {
        CopyOnWriteArraySet<StopListener>()
    }

    private val requestAudioFocusFailedListeners by lazy {
        CopyOnWriteArraySet<AudioFocusFailedListener>()
    }

    fun addStopListener(stopListener: StopListener) {
        stopListeners.add(stopListener)
    }

    /**
     * The base handling runs first, then each registered focus-failure listener is told.
     */
    override fun notifyFocusFailed() {
        super.notifyFocusFailed()
        requestAudioFocusFailedListeners.forEach {
            it.onAudioFocusFailed()
        }
    }

    fun addAudioFocusFailedListener(requestAudioFocusFailedListener: AudioFocusFailedListener) {
        requestAudioFocusFailedListeners.add(requestAudioFocusFailedListener)
    }

    fun removeAudioFocusFailedListener(requestAudioFocusFailedListener: AudioFocusFailedListener) {
        requestAudioFocusFailedListeners.remove(requestAudioFocusFailedListener)
    }

    fun removeStopListener(stopListener: StopListener) {
        stopListeners.remove(stopListener)
    }

    /**
     * Reports a stop not caused by focus loss without stopping the player.
     */
    fun notifyStopListenersSilently() {
        notifyStopListeners(false)
    }

    private fun notifyStopListeners(byFocusLoss: Boolean) {
        stopListeners.forEach {
            it.onStop(byFocusLoss)
        }
    }

    override fun stop() {
        super.stop()
        notifyStopListeners(false)
    }

    /**
     * Permanent loss pauses by clearing playWhenReady and notifies stop listeners with true;
     * transient loss pauses without notifying; either gain resumes through start(). Other focus
     * values are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                setPlayWhenReady(false)
                notifyStopListeners(true)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pauseTransiently()
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> start()
        }
    }
}
