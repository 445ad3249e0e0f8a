/*
 * Plays one audio URI through a DarwinAudioPlayer as an Rx Completable and keeps an optional
 * AudioPlayerView's play state and progress bar in step with the player. play() first waits
 * briefly on the player's post queue, then attaches a PlaybackCallback that turns stop,
 * audio-focus and player errors into Completable errors and STATE_ENDED into completion.
 * Unsubscribing pauses this URI if it is playing, refreshes the view and detaches that callback.
 * updateProgress reschedules itself on a main-thread Handler while playback is active, and
 * release(), also run on the lifecycle's ON_DESTROY, ends that loop before releasing the player.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.lingochamp.cccore.entity.PlayerEntity
import com.liulishuo.lingochamp.exercise.base.PauseableActivity
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingoplayer.PlayerEventListener
import com.liulishuo.lingoplayer.view.ScrubViews
import app.build.Rx1Schedulers
import rx.Completable
import rx.CompletableSubscriber
import rx.Emitter
import rx.Observable
import analytics.UmsTracker
import logging.Logger2
import entity.Answerable
import entity.Dismissible
import java.util.concurrent.TimeUnit

open class AudioPlayerEntity constructor(
    val context: Context,
    lifecycle: Lifecycle? = null,
    uri: Uri,
    audioPlayerView: AudioPlayerView?,
    player: DarwinAudioPlayer,
    active: Boolean = true
) : Answerable, Dismissible {

    constructor(
        context: Context,
        lifecycle: Lifecycle? = null,
        url: String,
        audioPlayerView: AudioPlayerView?,
        active: Boolean = true
    ) : this(
        context,
        lifecycle,
        Uri.parse(url),
        audioPlayerView,
        DarwinAudioPlayer(context),
        active
    )

    constructor(
        context: Context,
        lifecycle: Lifecycle?,
        url: String
    ) : this(context, lifecycle, url, null, true)

    interface WindowIndexListener {
        fun onWindowChanged(index: Int)
    }

    /**
     * Main-looper handler that runs progressUpdater; updateProgress reposts it, and release()
     * clears every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressUpdater = Runnable { updateProgress() }

    private var windowListener: WindowIndexListener? = null

    val player = player

    open var audioPlayerView = audioPlayerView

    /**
     * Built lazily on first use; onStop pauses the host only when the context is a
     * PauseableActivity and otherwise just logs the context.
     */
    val pauseActivityHandler: StopListener by lazy {
        object : StopListener {
            override fun onStop() {
                if (context is PauseableActivity) {
                    context.pauseActivity()
                } else {
                    Logger2.log(TAG, "pauseActivity context is not PauseableActivity , context:" + context)
                }
            }
        }
    }
    var audioUri = uri

    /**
     * PLAYING requires the player to be playing this entity's audioUri; the PAUSING check compares
     * no URI, so any content that is loaded but not set to play reports PAUSING.
     */
    open val playerState: PlayerEntity.PlayerState
        get() {
            if (isPlayingCurrent()) {
                return PlayerEntity.PlayerState.PLAYING
            }

            val isPausing = !player.playWhenReady() && player.playbackState() != Player.STATE_IDLE
            if (isPausing) {
                return PlayerEntity.PlayerState.PAUSING
            }

            return PlayerEntity.PlayerState.IDLE
        }

    init {

        player.observeLifecycle(lifecycle, object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun release() {
                this@AudioPlayerEntity.release()
            }
        })
        audioPlayerView?.setActive(active)
    }

    /**
     * Callbacks are removed first so the progress loop cannot post another update after the player
     * is released.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        player.release()
    }

    /**
     * fromCallable defers the work until subscription; the view is switched to its playing look
     * before the player starts.
     */
    open fun startAsync(): Completable {
        return Completable.fromCallable {
            audioPlayerView?.start()
            player.start()
        }

    }

    open fun pauseAsync(): Completable {
        return Completable.fromCallable {
            audioPlayerView?.stop()
            player.pause()
        }
    }

    open fun stopAsync(): Completable {
        return Completable.fromCallable {
            audioPlayerView?.stop()
            player.stop()
        }
    }

    fun seekToWindow(windowIndex: Int, position: Long) {
        player.seekTo(windowIndex, position)
    }

    fun seekToPosition(position: Long) {
        // Always targets window 0.
        seekToWindow(0, position)
    }

    fun setControlsVisible(visible: Boolean) {
        audioPlayerView?.setActive(visible)
    }

    open fun setEnabled(enable: Boolean) {
        audioPlayerView?.setEnable(enable)
    }

    /**
     * Emits no items; completes when the view reports its show has finished, or at once when there
     * is no view.
     */
    override fun show(): Observable<Boolean> {
        return Observable.create({ emitter ->
            if (audioPlayerView != null) {
                audioPlayerView!!.show(object : AudioPlayerView.CompletionCallback {
                    override fun onComplete() {
                        emitter?.onCompleted()
                    }
                })
            } else {
                emitter?.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.create({ emitter ->
            if (audioPlayerView != null) {
                audioPlayerView?.hide(object : AudioPlayerView.CompletionCallback {

                    override fun onComplete() {
                        emitter?.onCompleted()
                    }

                })
            } else {
                emitter?.onCompleted()
            }
        }, Emitter.BackpressureMode.DROP)

    }

    fun setWindowListener(windowListener: WindowIndexListener?) {
        this.windowListener = windowListener
    }

    open fun setOnControlClickListener(clickListener: ((AudioPlayerView) -> Unit)) {
        audioPlayerView?.setOnControlClickListener(clickListener)
    }

    open fun setOnScrubListener(listener: ScrubViews.ScrubListener) {
        audioPlayerView?.setOnScrubListener(listener)
    }

    /**
     * A null url leaves audioUri unchanged; the new URI takes effect on the next play(), which
     * compares audioUri with the player's current URI.
     */
    fun setUrl(url: String?) {
        url?.let {
            audioUri = Uri.parse(url)
        }
    }

    /**
     * Rollback reuses the overridable showAsObservable, so subclasses can change what a rollback
     * shows.
     */
    override fun rollback(): Observable<Boolean> = showAsObservable()

    open fun showAsObservable(): Observable<Boolean> {
        return show()
    }

    /**
     * Bridges player events to the one Completable subscriber of a play() call; updater runs on
     * every state change so the view follows the player.
     */
    class PlaybackCallback(
        private val updater: Runnable,
        private val onPositionDiscontinuity: Runnable
    ) :
        PlayerEventListener(), DarwinAudioPlayer.StopListener,
        DarwinAudioPlayer.AudioFocusFailedListener {
        private var subscriber: CompletableSubscriber? = null

        /**
         * Focus loss and other stops raise different exception types, so a caller can tell them
         * apart.
         */
        override fun onStop(byFocusLoss: Boolean) {
            subscriber?.onError(
                if (byFocusLoss) PlaybackStopByLossAudioFoucsException() else PlaybackStopException()
            )
        }

        override fun onAudioFocusFailed() {
            subscriber?.onError(PlaybackStopByLossAudioFoucsException())
        }

        fun setSubscriber(subscriber: CompletableSubscriber?) {
            this.subscriber = subscriber
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Logger2.logError(TAG, error, "onPlayerError")
            // A null error message is tracked as an empty string.
            UmsTracker.logIssue("audio_play_error", mapOf("error" to (error.message ?: "")))
            subscriber?.onError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)

            // Only STATE_ENDED completes the Completable; other states only refresh progress and
            // view.
            if (playbackState == Player.STATE_ENDED) {
                subscriber?.onCompleted()
            }
            updater.run()
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            onPositionDiscontinuity.run()
        }
    }

    /**
     * Play url with optional seek back to the start
     *
     * @param restart       when auto restart, if player's content is equal to url
     * @param play          automatically play after preparing or just prepare
     */
    fun play(restart: Boolean = false, play: Boolean = true): Completable {

        // Reports the player's current window index; it is also run once after playback starts, so
        // a listener learns the initial index.
        val onPositionDiscontinuity = Runnable {
            if (windowListener != null) {
                windowListener!!.onWindowChanged(player.exoPlayer().currentWindowIndex)
            }
        }
        val callback = PlaybackCallback(
            Runnable {
                updateProgress()
                syncViewState()
            }, onPositionDiscontinuity
        )

        // Waits until a runnable queued with player.post has run, for at most 100 ms; a timeout is
        // swallowed by onErrorComplete, so playback setup goes ahead either way.
        return Completable.create { subscriber ->
            player.post(Runnable {
                subscriber.onCompleted()
            })
        }.timeout(100, TimeUnit.MILLISECONDS)
            .onErrorComplete()
            .andThen(
                Completable.create {
                    // The callback is attached before prepare, so errors and state changes from
                    // preparing already reach this subscriber.
                    callback.setSubscriber(it)
                    player.addListener(callback)
                    player.addAudioFocusFailedListener(callback)

                    // Prepares when the player is idle, holds no URI, or holds another URI.
                    // Example: player holds B and audioUri is A, so any earlier play() on B gets a
                    // silent onStop and fails with PlaybackStopException, then A is prepared. With
                    // the same URI, an ended track is rewound, and restart rewinds it in any other
                    // state.
                    if ((player.playbackState() == Player.STATE_IDLE) ||
                        (player.currentUri() == null) ||
                        (audioUri != player.currentUri())
                    ) {
                        if (audioUri != player.currentUri()) {
                            player.notifyStopListenersSilently()
                        }
                        player.prepare(audioUri, play)
                    } else if (player.playbackState() == Player.STATE_ENDED) {
                        player.seekTo(0, 0L)
                    } else if (restart) {
                        player.seekTo(0, 0L)
                    }

                    if (play) {
                        player.start()
                    } else {
                        player.pause()
                    }

                    // The stop listener is added only after the silent notification above, so this
                    // call's own subscriber is not failed by its content switch.
                    player.addStopListener(callback)
                    audioPlayerView?.start()
                    onPositionDiscontinuity.run()
                }
                    .subscribeOn(Rx1Schedulers.playback())
                    .observeOn(Rx1Schedulers.playback())
                    .doOnUnsubscribe {
                        if (isPlayingCurrent()) {
                            player.pause()
                        }
                        updateProgress()
                        syncViewState()

                        player.removeListener(callback)
                        player.removeAudioFocusFailedListener(callback)
                        player.removeStopListener(callback)
                    })
    }

    open fun playAsync(): Completable {
        return play(false)
    }

    fun playWithAutoStart(restart: Boolean): Completable {
        return play(restart, true)
    }

    private fun isPlayingCurrent(): Boolean {
        return player.isPlaying() && (player.currentUri() == audioUri)
    }

    private fun syncViewState() {
        if (isPlayingCurrent()) {
            audioPlayerView?.start()
        } else {
            audioPlayerView?.stop()
        }
    }

    /**
     * Shows position 0 once ended and duration 0 while it is unknown; the last argument passed to
     * the view is true only while buffering.
     */
    private fun updateProgress() {
        val playbackState = player.playbackState()

        val position = if (playbackState == Player.STATE_ENDED) 0L else player.currentPosition()
        val buffer = player.bufferedPosition()
        val duration = if (player.duration() != C.TIME_UNSET) player.duration() else 0L
        val playWhenReady = playbackState == Player.STATE_BUFFERING

        audioPlayerView?.updateProgress(position, duration, buffer, playWhenReady)

        // Clearing before reposting keeps at most one progressUpdater pending.
        handler.removeCallbacks(progressUpdater)

        // The loop stops on idle or ended; the next state change restarts it through the
        // callback's updater.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            return
        }

        var delayMs: Long
        // While playing, the next tick lands on the next whole media second. Example: position
        // 3450 gives 1000 − 450 = 550 ms; position 3850 gives 150 ms, which is under 200, so 1150
        // ms. Otherwise it polls every second.
        if (this.player.playWhenReady() && playbackState == Player.STATE_READY) {
            val mediaTimeMs = 1000L
            val mediaTimeInCurrentSecond = position % mediaTimeMs
            delayMs = mediaTimeMs - mediaTimeInCurrentSecond
            if (delayMs < 200) {
                delayMs += mediaTimeMs
            }
        } else {
            delayMs = 1000
        }
        handler.postDelayed(progressUpdater, delayMs)
    }

    companion object {
        private const val TAG = "AudioPlayerEntity"
    }
}
