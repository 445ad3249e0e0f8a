/*
 * Adapts the android-youtube-player engine to VideoCoursePlayer. Commands pass straight through to
 * the wrapped YouTubePlayer, while one listener registered at construction turns engine callbacks
 * into the base class's notifications. Only errors, current-second ticks and state changes are
 * forwarded, and the other callbacks have empty bodies. Positions cross the boundary in different
 * units: milliseconds as Int on the VideoCoursePlayer side and seconds as Float on the engine
 * side, so each crossing converts between them.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import kotlin.math.roundToInt

class YoutubePlayerAdapter(youTubePlayer: YouTubePlayer) : BaseVideoCoursePlayer() {

    private val platformPlayer: YouTubePlayer = youTubePlayer

    init {
        youTubePlayer
            .addListener(object : YouTubePlayerListener {
                override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                    notifyError()
                }

                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                }

                override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {

                }

                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    // Seconds become rounded milliseconds; for example, 12.3456 s gives 12345.6,
                    // which rounds to 12346.
                    notifyProgress(this@YoutubePlayerAdapter, (second * 1000).roundToInt())
                }

                override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                    val finalState: VideoCoursePlayer.PlayState? = when (state) {
                        PlayerState.UNKNOWN -> VideoCoursePlayer.PlayState.UNKNOWN
                        PlayerState.ENDED -> VideoCoursePlayer.PlayState.ENDED
                        PlayerState.PLAYING -> VideoCoursePlayer.PlayState.PLAYING
                        PlayerState.PAUSED -> VideoCoursePlayer.PlayState.PAUSED
                        PlayerState.BUFFERING -> VideoCoursePlayer.PlayState.BUFFERING
                        // A cued video maps to READY, and that is what triggers the base class's
                        // ready callbacks; the engine's onReady callback above triggers nothing.
                        PlayerState.VIDEO_CUED -> VideoCoursePlayer.PlayState.READY
                        else -> null
                    }
                    // Any other engine state maps to null and is neither logged nor passed on.
                    if (finalState != null) {
                        VideoCourseLogger.log("YoutubePlayerAdapter", "On youtube state changed $finalState")
                        notifyStateChanged(this@YoutubePlayerAdapter, finalState)
                    }
                }

                override fun onApiChange(youTubePlayer: YouTubePlayer) {
                }

            })
    }

    override fun seekTo(pitch: Float) {
        // The value reaches the engine unchanged, so it is in the engine's unit of seconds, unlike
        // the millisecond positions taken by loadVideo and cueVideo.
        platformPlayer.seekTo(pitch)
    }

    override fun setVolume(volume: Int) {
        platformPlayer.setVolume(volume)
    }

    override fun setPlaybackSpeed(speed: Float) {
    }

    override fun mute() {
        platformPlayer.mute()
    }

    override fun unMute() {

        platformPlayer.unMute()
    }

    override fun loadVideo(videoUri: String, positionMs: Int) {
        // positionMs is divided by 1000f to give the start time in seconds; for example, 1500
        // becomes 1.5.
        platformPlayer.loadVideo(videoUri, positionMs / 1000f)
    }

    override fun cueVideo(videoUri: String, positionMs: Int) {
        // Cueing loads without starting playback; once the engine reports VIDEO_CUED, listeners
        // receive READY.
        platformPlayer.cueVideo(videoUri, positionMs / 1000f)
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
