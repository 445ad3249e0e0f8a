/*
 * Plays a presentation video, optionally timed by a separate audio track, and exposes each step as
 * an RxJava 1 Completable or Observable. Construction ties the video player to the lifecycle,
 * pausing it on ON_PAUSE and releasing it on ON_DESTROY, binds it to the video view with crop
 * scaling, and binds the audio player to the same lifecycle. playSegment first waits for both
 * players' post queues, then starts or resumes a clipped video with generated subtitles. It
 * completes when a DelayedCompletionListener sees STATE_ENDED on whichever player carries the
 * timing. That listener also toggles the audio proxy on every state change and turns player errors
 * into onError.
 */
package com.liulishuo.lingochamp.exercise.present

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import analytics2.PlayEventReporter
import app.media.MediaUris
import app.media.VideoSurfaceBinder
import app.subtitle.SrtFormat
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.lingochamp.cccore.entity.PlayerEntity
import com.liulishuo.lingochamp.course.assets.ClipSubtitle
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SubtitleTextView
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.LingoVideoPlayer
import com.liulishuo.lingoplayer.PlayerEventListener
import com.liulishuo.lingoplayer.view.LingoVideoView
import app.build.Rx1Schedulers
import logging.Logger2
import rx.Completable
import rx.CompletableEmitter
import rx.CompletableSubscriber
import rx.Emitter
import rx.Observable
import entity.Answerable
import java.util.concurrent.TimeUnit
import kotlin.math.max

class VideoPlayerEntity(
    private val context: Context,
    lifecycle: Lifecycle?,
    private val url: String,
    private val subtitles: List<ClipSubtitle>?,
    var audioProxy: MultiAudioPlayerProxy?,
    private val videoView: LingoVideoView?,
    private val subtitleView: SubtitleTextView?,
) : Answerable {
    /**
     * Public, so callers can reach the underlying player. This reporter and the audio player's
     * reporter share the "PresentVideo" tag.
     */
    val videoPlayer = LingoVideoPlayer(context).also {
        it.setEventReporter(PlayEventReporter("PresentVideo"))
    }
    private val audioPlayer: AudioPlayer = AudioPlayer(context).also {
        it.setEventReporter(PlayEventReporter("PresentVideo"))
    }
    /**
     * Read by startPlayback only when it builds a new media source; a resumed player keeps
     * whatever subtitles it already has.
     */
    private var subtitlesEnabled = true

    val playerState: PlayerEntity.PlayerState
        get() {
            // PLAYING takes precedence. A stopped or STATE_IDLE player reads IDLE, and any other
            // non-playing state, such as buffering or ended, reads PAUSING.
            return if (videoPlayer.isPlaying) {
                PlayerEntity.PlayerState.PLAYING
            } else {
                if (videoPlayer.isStopped || videoPlayer.playbackState == Player.STATE_IDLE) {
                    PlayerEntity.PlayerState.IDLE
                } else {
                    PlayerEntity.PlayerState.PAUSING
                }
            }
        }

    init {
        videoPlayer.observeLifecycle(lifecycle, object : LifecycleObserver {
            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                videoPlayer.pause()
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun release() {
                videoPlayer.release()
            }
        })

        videoView?.setPlayer(videoPlayer)
        VideoSurfaceBinder.bindSurface(videoPlayer, videoView)
        videoPlayer.exoPlayer().videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        videoPlayer.setAutoManaged(true)

        audioPlayer.bindLifecycle(lifecycle)
        audioPlayer.setAutoManaged(true)
    }

    fun loadVideo(): Completable {
        // Completes on the first onLoadingChanged(true) after prepare, not when playback is ready.
        // Unsubscribing removes the listener again.
        return Completable.fromEmitter { emitter -> prepareVideo(emitter) }
    }

    /**
     * 播放指定片段；有音频时以音频播放结束为准，否则以视频播放结束为准，结束后（可延迟）完成
     */
    fun playSegment(start: Long = 0, end: Long = Long.MIN_VALUE, audioUrl: String? = null, changeStartDelay: Long = 0): Completable {
        // Created here so that doOnUnsubscribe can detach the same instance that startPlayback
        // attaches.
        val listener = DelayedCompletionListener(delay = changeStartDelay)
        // prepareVideoPlayer completes only after a post on the video player and then one on the
        // audio player. If that takes over 100 ms or fails, the error is swallowed and playback
        // starts anyway.
        return Completable.create { prepareVideoPlayer(it) }
            .timeout(100L, TimeUnit.MILLISECONDS)
            .onErrorComplete()
            .andThen(
                Completable.create { emitter ->
                    startPlayback(start, end, audioUrl, changeStartDelay, listener, emitter)
                }
                    .subscribeOn(Rx1Schedulers.mainThread())
                    .observeOn(Rx1Schedulers.mainThread())
                    .doOnUnsubscribe {
                        // Removes the listener from both players and drops any delayed completion,
                        // so a disposed segment cannot complete later.
                        detachListener(listener)
                    }
            )
    }

    fun playFromStart(): Completable {
        return playSegment()
    }

    fun stopPlayback(): Completable {
        // fromCallable defers stopping until subscription; the Int returned by stopPlayers is
        // discarded.
        return Completable.fromCallable { stopPlayers() }
    }

    fun pausePlayback(): Completable {
        return Completable.fromCallable { pausePlayers() }
    }

    fun setUseController(v: Boolean) {
        videoView?.setUseController(v)
    }

    override fun show(): Observable<Boolean> {
        return Observable.create(
            { emitter -> showVideoView(emitter) },
            Emitter.BackpressureMode.DROP
        )
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.create(
            { emitter -> hideVideoView(emitter) },
            Emitter.BackpressureMode.DROP
        )
    }

    fun clearSubtitle() {
        subtitleView?.setText("")
    }

    fun setSubtitlesEnabled(enabled: Boolean) {
        // Also stored for the next fresh play in startPlayback.
        subtitlesEnabled = enabled
        subtitleView?.let { view ->
            if (enabled) {
                videoPlayer.addSubtitleView(view)
                view.visibility = View.VISIBLE
            } else {
                videoPlayer.removeSubtitleView(view)
                view.visibility = View.GONE
            }
        }
    }

    private fun prepareVideo(emitter: CompletableEmitter) {
        videoPlayer.prepare(Uri.parse(url), false)
        videoPlayer.setBufferDurationMs(1L)
        val listener = object : PlayerEventListener() {
            override fun onLoadingChanged(isLoading: Boolean) {
                if (isLoading) {
                    emitter.onCompleted()
                }
            }
        }
        videoPlayer.addListener(listener)
        emitter.setCancellation { videoPlayer.removeListener(listener) }
    }

    private fun togglePlayback() {
        // Called on every player state change: while the video plays the proxy is started,
        // otherwise it is stopped. The event reports "paused" while the video plays and "playing"
        // otherwise.
        val currentStatus = when (videoPlayer.isPlaying) {
            true -> {
                audioProxy?.start()
                "paused"
            }
            else -> {
                audioProxy?.stop()
                "playing"
            }
        }
        UmsEventDispatcher.createBuilder("click_video_control")
            .withParams(hashMapOf("current_status" to currentStatus))
            .attachAssembler(Assembler())
            .withDefaults().withContext().withExtras().build().send()
    }

    private fun startPlayback(
        start: Long,
        end: Long,
        audioUrl: String?,
        changeStartDelay: Long,
        listener: DelayedCompletionListener,
        emitter: CompletableSubscriber
    ) {
        // Times arrive in seconds and become milliseconds; for example, start 3 and end 8 give a
        // 3000–8000 ms clip. The Long.MIN_VALUE open-end marker is kept unscaled, because
        // multiplying it would overflow.
        val startMs = start * 1000
        val endMs = if (end == Long.MIN_VALUE) Long.MIN_VALUE else end * 1000
        val clippingUri = MediaUris.clippingUri(url, startMs, endMs)
        val audioUri = audioUrl?.let { Uri.parse(it) }

        // A ready, unstopped player is resumed in place, so start, end and subtitles are ignored
        // in that case.
        if (videoPlayer.playbackState == Player.STATE_READY && !videoPlayer.isStopped) {
            videoPlayer.resume()
        } else {
            if (subtitles != null && subtitlesEnabled) {
                // Subtitles are cut to the clip window, turned into SRT text and merged with the
                // clip as a second URI.
                val srtContent = SrtFormat.toSrt(clipSubtitles(subtitles, startMs, endMs))
                val subtitleUri = MediaUris.subtitleUri(srtContent.toByteArray())
                videoPlayer.play(MediaUris.mergeUris(clippingUri.toString(), subtitleUri.toString()))
            } else {
                videoPlayer.play(clippingUri)
            }
        }

        // The subscriber is set before the listener is attached, so the first STATE_ENDED already
        // has a target.
        listener.setSubscriber(emitter)
        // With an audio URL, completion follows the audio player's end; otherwise it follows the
        // video player's end.
        if (audioUri != null) {
            audioPlayer.prepare(audioUri, true)
            audioPlayer.addListener(listener)
        } else {
            videoPlayer.addListener(listener)
        }
    }

    private fun detachListener(listener: DelayedCompletionListener) {
        videoPlayer.removeListener(listener)
        audioPlayer.removeListener(listener)
        listener.cancelPending()
    }

    private fun prepareVideoPlayer(emitter: CompletableSubscriber) {
        // Posts to the video player's queue, then to the audio player's queue, and completes only
        // after both have run.
        videoPlayer.post { prepareAudioPlayer(emitter) }
    }

    private fun prepareAudioPlayer(emitter: CompletableSubscriber) {
        audioPlayer.post { notifyCompleted(emitter) }
    }

    private fun notifyCompleted(emitter: CompletableSubscriber) {
        emitter.onCompleted()
    }

    private fun showVideoView(emitter: Emitter<Boolean>) {
        videoView?.visibility = View.VISIBLE
        emitter.onNext(true)
        emitter.onCompleted()
    }

    private fun hideVideoView(emitter: Emitter<Boolean>) {
        videoView?.visibility = View.INVISIBLE
        emitter.onNext(true)
        emitter.onCompleted()
    }

    /**
     * Keeps entries whose range contains start or whose start lies in start..end, where an end of
     * Long.MIN_VALUE is open. Negative times
     * are clamped to 0; times are not shifted by start.
     */
    private fun clipSubtitles(subtitles: List<ClipSubtitle>, start: Long, end: Long): List<ClipSubtitle> {
        // Example with start 5000 and end 9000: an entry from 4000 to 6000 is kept because it
        // contains start, 8000 to 12000 is kept because it starts inside the window, and 9500 to
        // 10000 is dropped. With an open end, that last entry would be kept.
        val filteredSubtitles = subtitles.filter {
            val startCond = start in it.startTimeMills..it.endTimeMills
            val endCond = it.startTimeMills >= start && (end == Long.MIN_VALUE || it.startTimeMills <= end)
            startCond || endCond
        }
        return filteredSubtitles.map {
            ClipSubtitle(max(0L, it.startTimeMills), max(0L, it.endTimeMills), it.richText)
        }
    }

    private fun pausePlayers() {
        videoPlayer.pause()
        audioPlayer.pause()
    }

    private fun stopPlayers(): Int {
        videoPlayer.stop()
        audioPlayer.stop()
        return Log.d("PresentVideoTest", "stop finish videoPlayer state = ${videoPlayer.playbackState}")
    }

    /**
     * Inner, so it can reach audioProxy and togglePlayback of the owning entity.
     */
    inner class DelayedCompletionListener(
        private var subscriber: CompletableSubscriber? = null,
        private val delay: Long
    ) : PlayerEventListener() {
        /**
         * Delayed completions run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private val completedRunnable = Runnable {
            notifySubscriber()
        }

        private fun notifySubscriber() {
            subscriber?.onCompleted()
        }

        fun setSubscriber(subscriber: CompletableSubscriber?) {
            this.subscriber = subscriber
        }

        fun cancelPending() {
            // Clears everything on this listener's own handler, where only completedRunnable is
            // ever posted.
            mainHandler.removeCallbacksAndMessages(null)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            audioProxy?.stop()
            // Fails the segment's Completable; if no subscriber has been set, only the proxy stop
            // and the log happen.
            subscriber?.onError(error)
            Logger2.error("VideoPlayerEntity", error, "onPlayerError")
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // STATE_ENDED completes immediately on this callback when delay is 0, otherwise after
            // delay ms. Any other state cancels a pending completion; for example, with delay 500,
            // a move to BUFFERING 400 ms after ending means it never completes.
            when (playbackState) {
                Player.STATE_ENDED -> {
                    if (delay == 0L) {
                        completedRunnable.run()
                    } else {
                        mainHandler.postDelayed(completedRunnable, delay)
                    }
                }
                else -> mainHandler.removeCallbacks(completedRunnable)
            }
            // Runs on every state change, keeping the audio proxy in step with whether the video
            // is playing.
            togglePlayback()
        }
    }
}
