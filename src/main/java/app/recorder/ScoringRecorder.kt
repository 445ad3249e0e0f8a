package app.recorder

import android.annotation.SuppressLint
import com.liulishuo.engzo.lingorecorder.LingoRecorder
import com.liulishuo.lingochamp.scorer.model.LocalScorerReport
import recording.OpusProcessor
import app.scoring.BaseScorer
import app.scoring.ReportSupplier

/**
 * A recorder to combine local scoring and opus audio encoding.
 *
 * As there were multiple recorder processors, the processor expects one local (voice) scoring
 * processor, and one OPUS processor.
 *
 * @param processor      see [BaseScorer]
 * @param lingoRecorder  see [LingoRecorder]
 */
@SuppressLint("VisibleForTests")
class ScoringRecorder<Report : LocalScorerReport>(
    val processor: BaseScorer<Report>, lingoRecorder: LingoRecorder = LingoRecorder()
) : RecorderProcessor(lingoRecorder), ReportSupplier<Report> {

    /**
     * Always created, unlike in OpusRecorder, so the opus setters here always reach a processor.
     */
    private var opusProcessor = OpusProcessor()

    init {
        // Both processors go to the recorder passed to the superclass, under different ids: first
        // the scorer, then the opus processor.
        lingoRecorder.put("id_local_processor", processor)
        lingoRecorder.put(OPUS_PROCESSOR_ID, opusProcessor)
    }

    override fun createReport(): Report {
        // Reports come from the scorer alone. The opus output is exposed separately through
        // opusResult.
        return processor.createReport()
    }

    override val opusResult: String?
        get() = opusProcessor.outputFilePath

    override fun setIdGenerator(idGenerator: (() -> String)?) {
        opusProcessor.setPathProvider(idGenerator)
    }

    override fun setErrorHandler(handler: ((Throwable) -> Unit)?) {
        opusProcessor.errorHandler = handler
    }

    companion object {
        /**
         * Same string as OpusRecorder's opus id.
         */
        private const val OPUS_PROCESSOR_ID = "id_opus_processor"
    }
}
