/*
 * Supplies the path where a recording is written: a fixed WAV file under the app root until an
 * audio id is set, then an MP3 in the exercise cache named with that id.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import app.storage.CachePaths
import app.recorder2.RecordPaths
import java.io.File

class AudioPathProvider : BaseAudioScorerAreaEntity.OutputPathProvider {
    companion object {
        fun buildPath(audioId: String?): String {
            return if (audioId == null) {
                "${CachePaths.appRootPath}${File.separator}record.wav"
            } else {
                "${RecordPaths.resolveCachePath("exercise")}_$audioId.mp3"
            }
        }
    }

    private var audioId: String? = null

    override fun getOutputPath(): String = buildPath(audioId)

    /**
     * Returns this provider so a call can chain into getOutputPath.
     */
    fun setAudioId(audioId: String) = apply {
        this.audioId = audioId
    }
}
