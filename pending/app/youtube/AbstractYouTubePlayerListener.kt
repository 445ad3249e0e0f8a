package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import wd.a_2
import app.youtube.d_2

/**
 * Every d_2 member here has an empty body, so a subclass overrides only the callbacks it cares
 * about and ignores the rest.
 */
abstract class AbstractYouTubePlayerListener: d_2 {

    override fun c(youTubePlayer: a_2, value: Float) {}
    override fun e(youTubePlayer: a_2, playbackRate: PlaybackRate) {}
    override fun j(youTubePlayer: a_2, value: Float) {}
    override fun k(youTubePlayer: a_2) {}
    override fun l(youTubePlayer: a_2) {}
    override fun m(youTubePlayer: a_2, value: Float) {}
    override fun o(youTubePlayer: a_2, playbackQuality: PlaybackQuality) {}
    override fun p(youTubePlayer: a_2, state: PlayerState) {}
    override fun q(youTubePlayer: a_2, videoId: String) {}
    override fun r(youTubePlayer: a_2, error: PlayerError) {}
}
