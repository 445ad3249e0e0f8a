/*
 * Base for scorers that process audio and supply a report of a LocalScorerReport subtype; each
 * subclass must provide a mutable builder property.
 */
package app.scoring

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor
import com.liulishuo.lingochamp.scorer.model.LocalScorerReport
import com.liulishuo.lingoscorer.LingoScorerBuilder

abstract class BaseScorer<Report : LocalScorerReport>(builder: LingoScorerBuilder) : AudioProcessor, ReportSupplier<Report> {

    // builder given at construction
    private var initialBuilder: LingoScorerBuilder = builder

    abstract var builder: LingoScorerBuilder
}
