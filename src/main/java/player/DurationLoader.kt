/*
 * Wraps one lifecycle-bound audio player in an Rx Single. Each getDuration call builds a fresh
 * listener and plays the url. The listener records how long it took to reach the ready state and
 * emits that value once the ended state arrives. The listener is removed when the Single succeeds,
 * fails or is disposed.
 */
package player

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import app.media.MediaUris
import com.google.android.exoplayer2.Player
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.PlayerEventListener
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Plays the given audio url with [AudioPlayer] and emits, once playback ends,
 * the time in milliseconds it took until the player became ready.
 */
class DurationLoader(context: Context, lifeCycle: Lifecycle) {
    class DurationListener(
            var emitter: SingleEmitter<Int>? = null
    ) : PlayerEventListener() {

        /**
         * Timing starts when getDuration builds the listener, not when the Single is subscribed.
         */
        private val startTimeMs = SystemClock.elapsedRealtime()
        private var durationMs: Long = 0
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_READY) {
                durationMs = SystemClock.elapsedRealtime() - startTimeMs
            }

            // If the ready state never came before the end, this emits 0. The Long is narrowed to
            // Int.
            if (state == Player.STATE_ENDED) {
                emitter?.onSuccess(durationMs.toInt())
            }
        }
    }

    private var player: AudioPlayer? = AudioPlayer(context).apply {
        setAutoRelease(true)
        bindLifecycle(lifeCycle)
    }

    fun getDuration(url: String): Single<Int> {
        val listener = DurationListener()
        return Single.create<Int> { emitter: SingleEmitter<Int> ->
            listener.emitter = emitter
            player?.apply {
                addEventListener(listener)
                play(MediaUris.concatUri(listOf(url)))
            }
        }.doFinally {
            player?.removeEventListener(listener)
        }
    }

    fun release() {
        player?.release()
    }
}
