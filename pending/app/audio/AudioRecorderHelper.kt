package app.audio

import android.util.Log
import app.cache.CacheManager
import app.recorder.Timeout
import com.liulishuo.engzo.lingorecorder.LingoRecorder
import java.io.File

class AudioRecorderHelper {
    private val tag = "AudioRecorderHelper"
    private val timerKey = "timer"

    private var recorder: LingoRecorder? = LingoRecorder()
    private var lastFilePath: String? = null

    init {
        // Registered once per helper under timerKey, with a Timeout of 5 * 1000 = 5000 ms.
        recorder?.l(timerKey, Timeout((5 * 1000).toLong()))
    }

    fun startRecording(completeCallback: (RecordCallback)) {
        // When k() returns true, this call only stops and logs. No new recording starts until a
        // later call.
        if (recorder != null && recorder!!.k()) {
            stopRecording()
            Log.e(tag, "start recorder when recorder is recording")
        } else {
            // Every recording reuses one fixed path, so each new one overwrites the previous file.
            val filePath = CacheManager.tmpDir + File.separator + "record.wav"
            recorder?.n(object : LingoRecorder.c_2 {
                override fun b(e: Throwable?, result: LingoRecorder.c_2.a_2?) {
                    if (e == null) {
                        Log.d(tag, String.format("filePath = %s duration = %s", filePath, result!!.c().toString()))
                        completeCallback.onComplete(filePath, result.c().toInt())
                        // Set only on success and cleared on error, in both cases after the
                        // callback has run.
                        lastFilePath = filePath
                    } else {
                        lastFilePath = null
                        completeCallback.onCompleteError(e)
                    }
                }
            })

            recorder?.r(filePath)
        }
    }

    fun stopRecording() {
        recorder?.s()
    }

    interface RecordCallback {
        fun onComplete(filePath: String, duration: Int)
        fun onCompleteError(error: Throwable?)
    }
}
