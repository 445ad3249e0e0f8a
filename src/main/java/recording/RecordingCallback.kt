/*
 * Implementers receive start, stop with an error or result, cancel, and volume.
 */
package recording

import com.liulishuo.lingochamp.scorer.model.RecordResult

/** Events of a SimpleRecorder recording. */
interface RecordingCallback {
    fun onRecordStart()

    fun onRecordStop(e: Throwable?, result: RecordResult?)

    fun onCancel()

    fun onVolume(volume: Float)
}
