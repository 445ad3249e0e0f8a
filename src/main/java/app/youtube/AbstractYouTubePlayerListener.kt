/*
 * Gives a YouTubePlayerListener base whose callbacks do nothing, so a subclass overrides only the
 * player events it needs. Each callback receives the player that raised it, so one listener can
 * serve more than one player.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * Every YouTubePlayerListener member here has an empty body, so a subclass overrides only the callbacks it cares
 * about and ignores the rest.
 */
abstract class AbstractYouTubePlayerListener: YouTubePlayerListener {

    /**
     * An override needs no call to super, since every body here is empty.
     */
    override fun onVideoDuration(youTubePlayer: YouTubePlayer, value: Float) {}
    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {}
    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, value: Float) {}
    override fun onReady(youTubePlayer: YouTubePlayer) {}
    override fun onApiChange(youTubePlayer: YouTubePlayer) {}
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, value: Float) {}
    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {}
    /**
     * Unless a subclass overrides this, state changes are dropped and nothing here tracks playback
     * state.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {}
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
    /**
     * Errors are swallowed unless a subclass overrides this, so by default a failed load gives no
     * signal.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {}
}
