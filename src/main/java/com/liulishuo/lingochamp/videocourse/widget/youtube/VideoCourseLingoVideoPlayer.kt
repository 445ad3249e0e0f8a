/*
 * Adapts a LingoVideoPlayer to the BaseVideoCoursePlayer contract. ExoPlayer state changes are
 * mapped to PlayState values and passed to notifyStateChanged, errors go to notifyError, and a 500
 * ms poll reports the current position in milliseconds through notifyProgress. Positions are sent
 * only while the player is playing and updates are enabled; the lifecycle observer switches
 * updates off on pause and back on on resume. attachLifecycle must be called for destroy to
 * release the player and stop the poll. The seek and volume methods convert the controller's
 * seconds and 0–100 scale to the player's milliseconds and 0–1.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingoplayer.LingoVideoPlayer
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import app.build.RxSchedulers
import java.util.concurrent.TimeUnit

class VideoCourseLingoVideoPlayer(val player: LingoVideoPlayer) : BaseVideoCoursePlayer() {

    var positionSubscription: Disposable? = null
        private set

    /**
     * Gate for position reports, toggled through setUpdatesEnabled, which the lifecycle observer
     * calls on pause and resume.
     */
    private var updatesEnabled = true

    init {
        player.getExoPlayer().videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        player.setPlayWhenReady(true)
        player.addListener(object : Player.EventListener {
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                // ignore
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                VideoCourseLogger.e("VideoCourseLingoVideoPlayer", error, "Lingo player error.")
                notifyError()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // STATE_READY splits on playWhenReady: ready and set to play is PLAYING, while
                // ready but held is PAUSED. Unknown values map to null and are not reported.
                val state = when (playbackState) {
                    Player.STATE_IDLE -> VideoCoursePlayer.PlayState.IDLE
                    Player.STATE_BUFFERING -> VideoCoursePlayer.PlayState.BUFFERING
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            VideoCoursePlayer.PlayState.PLAYING
                        } else {
                            VideoCoursePlayer.PlayState.PAUSED
                        }
                    }
                    Player.STATE_ENDED -> VideoCoursePlayer.PlayState.ENDED
                    else -> null
                }

                state?.let {
                    // report READY before the mapped state whenever the player is ready
                    if (playbackState == Player.STATE_READY) {
                        notifyStateChanged(
                            this@VideoCourseLingoVideoPlayer,
                            VideoCoursePlayer.PlayState.READY
                        )
                    }

                    VideoCourseLogger.i("VideoCourseLingoVideoPlayer", "On lingo video state changed $state")
                    notifyStateChanged(this@VideoCourseLingoVideoPlayer, it)
                }
            }
        })

        // Emits at once and then every 500 ms on the main thread. Each tick number is replaced by
        // the player's current position, so onPositionTick receives milliseconds, not a count. The
        // subscription lives until release disposes it.
        positionSubscription = Observable
            .interval(0, 500, TimeUnit.MILLISECONDS, RxSchedulers.mainThread())
            .map { mapPosition(it) }
            .observeOn(RxSchedulers.mainThread())
            .subscribe { onPositionTick(it) }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        player.bindLifecycle(lifecycle, object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                // Disabled before pausing so that no position is reported while the screen is
                // paused.
                setUpdatesEnabled(false)
                player.pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                setUpdatesEnabled(true)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun release() {
                player.release()
                positionSubscription?.dispose()
            }
        })
    }

    override fun unMute() {
        player.setVolume(1.0f)
    }

    override fun mute() {
        player.setVolume(0.0f)
    }

    /**
     * position is in milliseconds and is passed to the player unchanged, unlike seekTo, which
     * takes seconds.
     */
    override fun loadVideo(videoUri: String, position: Int) {
        loadVideo(videoUri, true)
        player.seekTo(position.toLong())
    }

    override fun cueVideo(videoUri: String, position: Int) {
        loadVideo(videoUri, false)
        player.seekTo(position.toLong())
    }

    /**
     * URIs starting with "http" go into the third buildMergeUri slot and are prepared without
     * autoplay whatever autoPlay says. Any other URI goes into the first slot and follows
     * autoPlay.
     */
    fun loadVideo(videoUri: String, autoPlay: Boolean) {
        if (videoUri.startsWith("http")) {
            player.prepare(VCUtil.buildMergeUri(null, null, videoUri, null), false)
        } else {
            player.prepare(VCUtil.buildMergeUri(videoUri, null, null, null), autoPlay)
        }
    }

    fun setUpdatesEnabled(enabled: Boolean) {
        updatesEnabled = enabled
    }

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun seekTo(seconds: Float) {
        // Seconds to milliseconds: 12.5 becomes 12500, and any fraction of a millisecond is
        // dropped.
        player.seekTo((seconds * 1000).toLong())
    }

    override fun setPlaybackSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    override fun setVolume(volume: Int) {
        // Maps the 0–100 scale to the player's 0.0–1.0, so 100 becomes 1.0 and 50 becomes 0.5.
        player.setVolume(volume / 100f)
    }

    private fun mapPosition(tick: Long): Long {
        return player.getCurrentPosition()
    }

    private fun onPositionTick(tick: Long) {
        // Drops ticks while paused or buffering and after the lifecycle pause, so the controller
        // sees positions only during playback.
        if (updatesEnabled && player.isPlaying()) {
            notifyProgress(this, tick.toInt())
        }
    }

    companion object
}
