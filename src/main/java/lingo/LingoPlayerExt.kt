package lingo

import android.net.Uri
import com.liulishuo.lingoplayer.LingoPlayer
import java.io.File

/** A local path becomes a file uri; anything else (http, asset, file://) is parsed as given. */
private fun toUri(source: String): Uri =
    if (source.startsWith("/")) Uri.fromFile(File(source)) else Uri.parse(source)

/** Prepares [source] (a local path or url) without starting it; play() starts it. */
fun LingoPlayer.loadSource(source: String) {
    prepare(toUri(source))
}

/** True when [source] is the player's current source. */
fun LingoPlayer.isCurrentUrl(source: String?): Boolean =
    source != null && getSource() == toUri(source)

/** True when [source] is the current source and it is playing. */
fun LingoPlayer.isCurrentUrlPlaying(source: String?): Boolean =
    isCurrentUrl(source) && isPlaying()
