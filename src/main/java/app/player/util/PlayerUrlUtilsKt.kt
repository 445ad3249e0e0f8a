package app.player.util

import android.net.Uri
import com.liulishuo.lingoplayer.LingoPlayer

fun LingoPlayer.isCurrentUrlPlaying(url: String?): Boolean {
    // A null or empty url never counts as current, and Uri.parse is never reached with it.
    if (url.isNullOrEmpty()) {
        return false
    }
    return Uri.parse(url) == currentUri() && isPlaying()
}

fun LingoPlayer.isCurrentUrl(url: String?): Boolean {
    // Same result as isCurrentUrlPlaying, including its isPlaying() condition.
    return isCurrentUrlPlaying(url)
}

/**
 * Hands a non-empty url to the player as its source; always returns false.
 */
fun LingoPlayer.loadSource(url: String?): Boolean {
    if (url.isNullOrEmpty()) {
        return false
    }
    prepare(Uri.parse(url))
    return false
}

/**
 * True when the player is not playing and either holds another url or has reached the ended state.
 */
fun LingoPlayer.needsPlaybackStart(url: String?): Boolean {
    // playback state 4: ended
    return !isPlaying() && (url.isNullOrEmpty() || Uri.parse(url) != currentUri() || player.playbackState == 4)
}
