package recording

import com.liulishuo.center.recorder.base.ScoreReport
import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor

/**
 * A scorer fed by the recorder: it gets the recording's PCM through [process] and may end the
 * recording early through [isVoiceDetected]. After the recording it holds the parsed report
 * ([getResult]) and the scorer's raw result bytes ([rawBytes]).
 */
abstract class ScoreInputs(val referenceTexts: ReferenceTexts?, enableVoice: Boolean) : AudioProcessor {

    /** The text the learner reads ([wordsText]), the sentence as shown, and its words. */
    class ReferenceTexts(val wordsText: String?, val sentenceText: String?, val words: List<String>?)

    var voiceEnabled: Boolean = enableVoice
    var voiceDetected: Boolean = false
    var rawBytes: ByteArray? = null

    abstract fun process(data: ByteArray, size: Int)

    abstract fun isVoiceDetected(): Boolean

    abstract fun getResult(): ScoreReport?

    override fun flow(bytes: ByteArray, size: Int) = process(bytes, size)

    override fun needExit(): Boolean = isVoiceDetected()

    fun getReport(): ScoreReport? = getResult()

    fun getAudioData(): ByteArray? = rawBytes

    /** Whether the voice detector ended the recording. */
    fun getExtra(): Any = voiceDetected
}
