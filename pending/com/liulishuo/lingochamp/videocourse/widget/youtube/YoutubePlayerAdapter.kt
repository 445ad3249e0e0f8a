package com.liulishuo.lingochamp.videocourse.widget.youtube

import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import wd.a_2
import app.youtube.d_2
import kotlin.math.roundToInt

/**
 * Adapts the YouTube player to VideoCoursePlayer. Events are translated in init and forwarded
 * through the base class listeners.
 */
class YoutubePlayerAdapter(youTubePlayer: a_2) : BaseVideoCoursePlayer() {

    private val platformPlayer: a_2 = youTubePlayer

    init {
        youTubePlayer
            .h(object : d_2 {
                override fun o(youTubePlayer: a_2, playbackQuality: PlaybackQuality) {
                }

                // Every error kind reaches the error listeners with no detail attached.
                override fun r(youTubePlayer: a_2, error: PlayerError) {
                    notifyError()
                }

                override fun q(youTubePlayer: a_2, videoId: String) {
                }

                override fun e(youTubePlayer: a_2, playbackRate: PlaybackRate) {
                }

                override fun k(youTubePlayer: a_2) {

                }

                override fun c(youTubePlayer: a_2, duration: Float) {
                }

                override fun m(youTubePlayer: a_2, second: Float) {
                    // Seconds become rounded milliseconds, e.g. 12.3456 s gives 12346 ms.
                    notifyProgress(this@YoutubePlayerAdapter, (second * 1000).roundToInt())
                }

                override fun j(youTubePlayer: a_2, loadedFraction: Float) {
                }

                override fun p(youTubePlayer: a_2, state: PlayerState) {
                    // VIDEO_CUED is reported as READY.
                    val finalState: VideoCoursePlayer.PlayState? = when (state) {
                        PlayerState.UNKNOWN -> VideoCoursePlayer.PlayState.UNKNOWN
                        PlayerState.ENDED -> VideoCoursePlayer.PlayState.ENDED
                        PlayerState.PLAYING -> VideoCoursePlayer.PlayState.PLAYING
                        PlayerState.PAUSED -> VideoCoursePlayer.PlayState.PAUSED
                        PlayerState.BUFFERING -> VideoCoursePlayer.PlayState.BUFFERING
                        PlayerState.VIDEO_CUED -> VideoCoursePlayer.PlayState.READY
                        else -> null
                    }
                    // Any library state not listed above is dropped without logging or notifying.
                    if (finalState != null) {
                        VideoCourseLogger.log(this, "On youtube state changed $finalState")
                        notifyStateChanged(this@YoutubePlayerAdapter, finalState)
                    }
                }

                override fun l(youTubePlayer: a_2) {
                }

            })
    }

    override fun setPitch(pitch: Float) {
        platformPlayer.a(pitch)
    }

    override fun setVolume(volume: Int) {
        platformPlayer.setVolume(volume)
    }

    override fun setPlaybackSpeed(speed: Float) {
    }

    override fun prepare() {
        platformPlayer.b()
    }

    override fun release4() {
        platformPlayer.c()
    }

    override fun loadVideo(videoUri: String, positionMs: Int) {
        // The millisecond position is passed as a float, e.g. 1500 ms becomes 1.5. Integer
        // division would lose the fraction.
        platformPlayer.f(videoUri, positionMs / 1000f)
    }

    override fun cueVideo(videoUri: String, positionMs: Int) {
        // Same conversion as in loadVideo.
        platformPlayer.g(videoUri, positionMs / 1000f)
    }

    override fun pause() {
        platformPlayer.pause()
    }

    override fun play() {
        platformPlayer.play()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
    }

}
