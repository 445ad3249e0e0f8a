/*
 * Plays short bundled sound effects by integer id through one auto-playing AudioPlayer and reports
 * each outcome to a single stored callback. init must run before play, or play fails the callback
 * at once with an IllegalStateException. The shared playerListener turns player state changes into
 * onStart, onComplete or onError, and clears the callback after each terminal event so later state
 * changes do not reach it. When a lifecycle is given, its destruction drops the player and
 * callback references. playAsCompletable wraps play for Rx chains.
 */
package com.liulishuo.lingochamp.exercise.base

import analytics2.PlayEventReporter
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.PlayerEventListener
import app.media.MediaUris.assetUri
import rx.Completable

class SoundEffectManager {
    interface SoundEffectCallback {
        fun onStart() {

        }

        fun onComplete() {

        }

        fun onError(error: Throwable?) {

        }
    }

    /**
     * Holds only the callback of the latest play; a new play replaces it, so an earlier sound's
     * callback hears nothing more.
     */
    var callback: SoundEffectCallback? = null

    private var player: AudioPlayer? = null

    /**
     * Ids missing from this map make play fail with IllegalArgumentException.
     */
    private val audioUris = mapOf(
        SOUND_CORRECT to assetUri("correct.aac"),
        SOUND_WRONG to assetUri("wrong.aac"),
        SOUND_START_RECORD to assetUri("start_record.aac"),
        SOUND_STOP_RECORD to assetUri("stop_record.aac"),
        SOUND_TIME_OUT to assetUri("time_out.aac"),
        SOUND_PLEASE_TRY_AGAIN to assetUri("please_try_again.aac"),
        SOUND_COIN to assetUri("coin.aac"),
        SOUND_TEXT_PRESENTATION to assetUri("text_presentation.aac"),
        SOUND_WORD_GUESS_HINT to assetUri("word_guess_hint.aac")
    )

    /**
     * Autoplay means player.play(uri) starts the sound without a separate start call.
     */
    fun init(context: Context, lifecycle: Lifecycle?) {
        player = AudioPlayer(context).apply {
            setAutoPlay(true)
            setPlayEventReporter(PlayEventReporter("SoundEffectManager"))
            bindLifecycle(lifecycle)
            if (lifecycle != null) {
                // Dropping the references on destroy makes a later play report the init error
                // instead of using the old player.
                lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun release() {
                        this@SoundEffectManager.player = null
                        this@SoundEffectManager.callback = null
                    }
                })
            }
            addListener(playerListener)
        }
    }

    val isPlaying: Boolean
        get() = player?.isPlaying() ?: false

    /**
     * Set when the object is constructed, so it exists before init attaches it.
     */
    private val playerListener = object : PlayerEventListener() {
        override fun onPlayerError(error: ExoPlaybackException) {

            super.onPlayerError(error)

            callback?.onError(error)
            callback = null
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            super.onPlayerStateChanged(playWhenReady, playbackState)

            when (playbackState) {
                // onStart can fire again each time the player returns to READY; wrap the callback
                // in DelegatingCallback to get it once.
                Player.STATE_READY -> if (playWhenReady) {
                    callback?.onStart()
                } else {
                    // Ready with playWhenReady false means the sound was paused.
                    callback?.onError(SoundEffectCancelException("pause or stopped"))
                    callback = null
                }
                Player.STATE_ENDED -> {
                    callback?.onComplete()
                    callback = null
                }
                Player.STATE_BUFFERING -> {
                    // buffering is not treated as a cancel
                }
                else -> {
                    // Covers IDLE and other states; these count as a cancel only when playback is
                    // not requested.
                    if (!playWhenReady) {
                        callback?.onError(SoundEffectCancelException("pause or stopped"))
                        callback = null
                    }
                }
            }
        }
    }

    /**
     * Example: after init, play(SOUND_COIN, cb) stores cb and starts coin.aac, while play(42, cb)
     * calls cb.onError with IllegalArgumentException and leaves the stored callback unchanged.
     */
    fun play(id: Int, callback: SoundEffectCallback? = null) {
        val audioUri = audioUris[id]
        if (audioUri != null) {
            val player = this.player
            if (player != null) {
                this.callback = callback
                player.play(audioUri)
            } else {
                callback?.onError(IllegalStateException("SoundEffectManager should init before play"))
            }
        } else {
            callback?.onError(IllegalArgumentException("can not find audio file for $id"))
        }
    }

    /**
     * Each subscription starts a new play and ignores onStart; a later play replaces the stored
     * callback, so this Completable then gets no terminal event from the listener.
     */
    fun playAsCompletable(id: Int): Completable {
        return Completable.create { subscriber ->
            play(id, object : SoundEffectCallback {
                override fun onComplete() {
                    subscriber.onCompleted()
                }

                override fun onError(error: Throwable?) {
                    subscriber.onError(error)
                }
            })
        }
    }

    /**
     * After this, play fails with the init error until init is called again; the callback is kept.
     */
    fun release2() {
        player?.release()
        player = null
    }

    /**
     * Through the paused branch of the listener, the current callback then gets a
     * SoundEffectCancelException and is cleared.
     */
    fun pause() {
        player?.pause()
    }

    /**
     * Passes onStart to the delegate only the first time, so repeated READY reports give one
     * start; onComplete and onError pass through on every call.
     */
    class DelegatingCallback(private val delegate: SoundEffectCallback) : SoundEffectCallback {
        private var started = false

        override fun onStart() {
            if (!started) {
                delegate.onStart()
                started = true
            }
        }

        override fun onComplete() {
            delegate.onComplete()
        }

        override fun onError(error: Throwable?) {
            delegate.onError(error)
        }
    }

    /**
     * Ids accepted by play and playAsCompletable; each id maps to one asset in audioUris.
     */
    companion object {
        const val SOUND_CORRECT = 0x001
        const val SOUND_WRONG = 0x002
        const val SOUND_START_RECORD = 0x003
        const val SOUND_STOP_RECORD = 0x004
        const val SOUND_TIME_OUT = 0x005
        const val SOUND_PLEASE_TRY_AGAIN = 0x006
        const val SOUND_COIN = 0x007
        const val SOUND_TEXT_PRESENTATION = 0x008
        const val SOUND_WORD_GUESS_HINT = 0x009
    }
}
