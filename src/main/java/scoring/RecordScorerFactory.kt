package scoring

import android.content.Context
import app.recorder2.RecordOptions
import com.liulishuo.center.recorder.base.BaseRecorder
import com.liulishuo.center.recorder.base.StartGate
import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor
import com.liulishuo.lingoscorer.VoiceDetector
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Flutter's plain recording: nothing is scored. With voice detection on, the recording ends once
 * the speaker has finished (or never started). The result carries the configured maximum duration.
 */
class RecordScorerFactory(c: Context?, gate: StartGate?) : BaseRecorder<RecordScorerMeta, RecordOptions>(c, gate) {

    override fun startTimer() {
        super.startTimer()
        if (meta.enableVad == true) {
            recorder.put("vad", VadProcessor())
        }
    }

    override fun createResult(processorMap: Map<String, AudioProcessor>): RecordOptions =
        RecordOptions(meta.text, meta.maxDurationMs)

    override fun getRecorderType(): String = "flutter"

    // Ends the recording when the voice detector says the speech is over.
    private class VadProcessor : AudioProcessor {
        private var detector: VoiceDetector? = null

        override fun start() {
            detector = VoiceDetector().also { it.start() }
        }

        override fun flow(data: ByteArray, size: Int) {
            val shorts = ShortArray(size / 2)
            ByteBuffer.wrap(data, 0, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
            detector?.process(shorts, shorts.size)
        }

        override fun needExit(): Boolean = detector?.isVoiceDetected == true

        override fun end() {
            detector?.stop()
        }

        override fun release() {
            detector?.release()
            detector = null
        }
    }
}
