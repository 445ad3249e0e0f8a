/*
 * Recorder that can attach an Opus encoding processor and an Opus splitting processor to the
 * underlying recorder when it is constructed. It then exposes their output paths and
 * configuration. The flags are read only in init, so a processor disabled there stays null: its
 * result getter returns null and its configuration calls do nothing.
 */
package app.recorder

import com.liulishuo.engzo.lingorecorder.LingoRecorder
import java.util.concurrent.TimeUnit
import audio.limit.BitrateLimiter
import recording.OpusProcessor
import recording.OpusSplitProcessor
import scorer.SimpleRecorder

class OpusRecorder(
    enableOpus: Boolean = true,
    enableSplit: Boolean = false) : SimpleRecorder() {

    private var opusProcessor: OpusProcessor? = null
    private var splitProcessor: OpusSplitProcessor? = null

    val opusResult: String?
        get() = opusProcessor?.outputFilePath

    val splitResult: String?
        get() = splitProcessor?.outputPath

    init {
        // TimeUnit turns the 30 seconds into 30000 milliseconds.
        BitrateLimiter(recorder.recorderProperty, TimeUnit.SECONDS.toMillis(30))
        if (enableOpus) {
            opusProcessor = OpusProcessor().also {
                // The processor is registered under a fixed id, the same string ScoringRecorder
                // uses for its Opus processor.
                recorder.put(OPUS_PROCESSOR_ID, it)
            }
        }
        if (enableSplit) {
            splitProcessor = OpusSplitProcessor().also {
                recorder.put(OPUS_SPLIT_PROCESSOR_ID, it)
            }
        }
    }

    /**
     * The split duration, the upload URL provider and the listener are handed straight to the
     * split processor.
     */
    fun processSplit(splitDuration: Int, uploadUrlProvider: (() -> String)?, opusGenerator: OpusSplitProcessor.SliceListener) {
        splitProcessor?.configureSlicing(splitDuration,uploadUrlProvider,opusGenerator)
    }

    /**
     * Set a node id generator to generate file name for generated opus output file.
     */
    fun setOpusIdGenerator(idGenerator: (() -> String)?) {
        opusProcessor?.setPathProvider(idGenerator)
    }

    /**
     * Add process stop listener to the recorder.
     */
    fun addOnProcessStopListener(onProcessStopListener: LingoRecorder.OnProcessStopListener) {
        recorder.setOnProcessStopListener(onProcessStopListener)
    }

    companion object {
        private const val OPUS_PROCESSOR_ID = "id_opus_processor"
        private const val OPUS_SPLIT_PROCESSOR_ID = "id_opus_split_processor"
    }
}
