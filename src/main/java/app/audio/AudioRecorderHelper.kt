/*
 * Records audio into one fixed WAV file under the temp cache directory and reports its path and
 * duration through a RecordCallback. Each start call registers a new stop listener before starting
 * the recorder, so results reach the callback given to that start. The recorder gets a 5000 ms
 * Timeout under the "timer" key when the helper is constructed.
 */
package app.audio

import android.util.Log
import app.cache.CacheManager
import processor.Timeout
import com.liulishuo.engzo.lingorecorder.LingoRecorder
import java.io.File

class AudioRecorderHelper {
    private val tag = "AudioRecorderHelper"
    private val timerKey = "timer"

    private var recorder: LingoRecorder? = LingoRecorder()
    private var lastFilePath: String? = null

    init {
        // Runs once per helper, so every recording made through this instance shares the same
        // Timeout entry.
        recorder?.put(timerKey, Timeout((5 * 1000).toLong()))
    }

    fun startRecording(completeCallback: (RecordCallback)) {
        // A start call during an active recording becomes a stop request and starts nothing new,
        // so the earlier listener and callback still receive the result.
        if (recorder != null && recorder!!.isRecording()) {
            stopRecording()
            Log.e(tag, "start recorder when recorder is recording")
        } else {
            // Every recording writes to this same path, so a caller must use or copy the file
            // before starting another recording.
            val filePath = CacheManager.TMP + File.separator + "record.wav"
            recorder?.setOnRecordStopListener(object : LingoRecorder.OnRecordStopListener {
                override fun onRecordStop(e: Throwable?, result: LingoRecorder.OnRecordStopListener.Result?) {
                    if (e == null) {
                        Log.d(tag, String.format("filePath = %s duration = %s", filePath, result!!.durationInMills.toString()))
                        completeCallback.onComplete(filePath, result.durationInMills.toInt())
                        lastFilePath = filePath
                    } else {
                        lastFilePath = null
                        completeCallback.onCompleteError(e)
                    }
                }
            })

            recorder?.start(filePath)
        }
    }

    fun stopRecording() {
        recorder?.stop()
    }

    interface RecordCallback {
        fun onComplete(filePath: String, duration: Int)
        fun onCompleteError(error: Throwable?)
    }
}
