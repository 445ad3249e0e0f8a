package playback

import com.google.android.exoplayer2.Player
import com.liulishuo.lingoplayer.LingoPlayer

/**
 * A Player.EventListener for one LingoPlayer whose callbacks all default to doing nothing;
 * subclasses override the ones they need.
 */
open class PlayerEventAdapter(protected val player: LingoPlayer) : Player.EventListener {

    @Suppress("DEPRECATION")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }
}
