/*
 * Reads how long an audio or video source plays and turns millisecond counts into clock-style
 * text. getDurationMillis reads the duration tag right away through MediaMetadataRetriever.
 * loadDuration prepares a MediaPlayer in the background and reports the length through a callback,
 * which the two private handlers invoke before releasing the player. The two format functions
 * share one layout and differ only in taking Int or Long.
 */
package com.liulishuo.center.utils

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import app.build.AppContextHolder
import java.io.IOException
import java.util.Formatter
import java.util.Locale

object AudioUtils {
    /**
     * 获取音频/视频播放时长
     *
     * @param audioPath   本地文件路径/Uri路径
     * @return 音频/视频的时长（毫秒）
     */
    fun getDurationMillis(audioPath: String): Int {
        // The path is always parsed as a Uri, so plain paths and content or file URIs both go
        // through the context-based data source.
        val parse = Uri.parse(audioPath)
        val retr = MediaMetadataRetriever()
        try {
            retr.setDataSource(AppContextHolder.getContext(), parse)
            return retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
        } finally {
            // Released in finally, so the retriever is freed whether reading succeeds or throws.
            retr.release()
        }
    }

    /**
     * If setting the data source throws, the player is released and the exception rethrown, so the
     * caller then gets no callback.
     */
    @Throws(IOException::class)
    fun loadDuration(audioPath: String, durationListener: (Int) -> Unit) {
        val player = MediaPlayer()
        try {
            if (audioPath.startsWith("asset:///")) {
                // load assets file
                val assetFile = audioPath.replace("asset:///", "")
                val afd = AppContextHolder.getAssets().openFd(assetFile)
                try {
                    player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                } finally {
                    // The platform allows closing the descriptor once setDataSource returns, and
                    // the finally also closes it when setDataSource fails.
                    afd.close()
                }
            } else {
                player.setDataSource(audioPath)
            }
        } catch (e: Exception) {
            player.release()
            throw e
        }
        // Both listeners are set before prepareAsync so neither the prepared nor the error event
        // is missed, and each handler releases the player.
        player.setOnErrorListener { player1, what, extra -> onPlayerError(durationListener, player1, what, extra) }
        player.setOnPreparedListener { player1 -> onPlayerPrepared(durationListener, player1) }
        player.prepareAsync()
    }

    private fun onPlayerError(durationListener: (Int) -> Unit,
                              player: MediaPlayer,
                              what: Int,
                              extra: Int): Boolean {
        // A failure reaches the listener as a duration of 0.
        durationListener.invoke(0)
        player.release()
        return false
    }

    private fun onPlayerPrepared(durationListener: (Int) -> Unit, player: MediaPlayer) {
        durationListener.invoke(player.duration)
        player.release()
    }

    fun formatDuration(duration: Int): String {
        // Integer division drops the sub-second part; for example 3725000 ms gives 1 h, 2 min, 5 s
        // and "1:02:05", while 65000 ms gives "01:05".
        val seconds = duration / 1000 % 60
        val minutes = duration / 1000 / 60 % 60
        val hours = duration / 1000 / 3600
        val stringBuilder = StringBuilder()
        val formatter = Formatter(stringBuilder,
                Locale.getDefault())
        // The hour field appears only from one full hour on, and the modulo then keeps minutes
        // below 60.
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Same layout as formatDuration but for Long, so lengths beyond the Int range can be
     * formatted.
     */
    fun formatDurationLong(duration: Long): String {
        val seconds = duration / 1000 % 60
        val minutes = duration / 1000 / 60 % 60
        val hours = duration / 1000 / 3600
        val stringBuilder = StringBuilder()
        val formatter = Formatter(stringBuilder,
                Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
