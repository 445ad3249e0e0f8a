package file

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/**
 * The AI lesson's recordings: keeps the files recorded in a lesson, plays one back, and deletes
 * them all on release.
 */
class FileManager(private val context: Context) {

    interface PlayerCallback {
        fun onComplete()
        fun onPlayError(throwable: Throwable)
    }

    private val files = mutableListOf<String>()
    private var player: MediaPlayer? = null

    fun addFile(path: String) {
        files.add(path)
    }

    /** Plays the file at [path]; the callback hears when it ends or fails. */
    fun pickFile(path: String?, callback: PlayerCallback) {
        stopPlayer()
        if (path.isNullOrEmpty() || !File(path).exists()) {
            callback.onPlayError(IllegalArgumentException("no such file: $path"))
            return
        }
        try {
            player = MediaPlayer().apply {
                setDataSource(path)
                setOnCompletionListener { callback.onComplete(); stopPlayer() }
                setOnErrorListener { _, what, extra ->
                    callback.onPlayError(IllegalStateException("play error $what/$extra"))
                    stopPlayer()
                    true
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            stopPlayer()
            callback.onPlayError(e)
        }
    }

    private fun stopPlayer() {
        player?.release()
        player = null
    }

    fun release() {
        stopPlayer()
        files.forEach { File(it).delete() }
        files.clear()
    }
}
