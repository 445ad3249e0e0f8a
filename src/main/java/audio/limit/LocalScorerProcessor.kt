/*
 * Scores a spoken sentence on the device. start() loads assets for the user's study language,
 * creates the scorer and starts an end pointer. flow() turns each PCM byte chunk into 16-bit
 * samples and feeds them to both. needExit() reports when speech has ended, and end() parses the
 * scorer output into the report. Calls must run start, flow, end and then createReport, because
 * createReport dereferences the result that end sets, and release frees both engines.
 */
package audio.limit

import android.content.Context
import app.prefs.FlutterPrefs
import app.scoring.BaseScorer
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.recorder.base.ScoreReport
import com.liulishuo.center.scorer.LCDeliteAssetIniter
import com.liulishuo.center.scorer.kindFromCode
import com.liulishuo.lingochamp.scorer.model.LocalScorerReport
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lingoscorer.EndPointer
import com.liulishuo.lingoscorer.LingoScorer
import com.liulishuo.lingoscorer.LingoScorerBuilder
import com.liulishuo.lingoscorer.StartScoreException
import report.ScorerProvider
import scorer.ScorerLog
import java.nio.ByteBuffer
import java.nio.ByteOrder

class LocalScorerProcessor<T : LocalScorerReport>(private val context: Context, private val parseToReportBlock: (String) -> T, private val scorableSentence: ScorableSentence, override var builder: LingoScorerBuilder) : BaseScorer<T>(builder) {
    private var scorer: LingoScorer? = null
    private var endPointer: EndPointer? = null
    private var reportJson: String? = null
    private var result: T? = null

    override fun createReport(): T = result!!

    private val isEndPointerEnabled: Boolean
        get() {
            val id = FlutterPrefs.getLong2("settings.int.enable_end_pointer_processor", 0L)
            // An unset value (0) and 1 both enable the end pointer, and any other stored value
            // disables it.
            return id == 0L || id == 1L
        }

    private fun initAssets() {
        val id = UserHelper.getUser().studyLanguage
        val language = id.kindFromCode()
        val success = LCDeliteAssetIniter.initialize(context, language)
        // A failed asset load throws StartScoreException before any scorer is created.
        if (!success) {
            throw StartScoreException("init asset error")
        }
    }

    override fun start() {
        ScorerLog.logDebug(TAG, "start")
        initAssets()
        scorer = builder.create()
        scorer?.start()

        val endPointer = ScorerProvider.provide()
        // The silence limits apply only when enabled, but the end pointer is started either way.
        if (isEndPointerEnabled) {
            endPointer.setMaxLeadingSilence(5f)
            endPointer.setMaxTrailingSilence(2.8f)
        }
        endPointer.start()
        this.endPointer = endPointer
    }

    override fun flow(data: ByteArray, size: Int) {
        ScorerLog.logDebug(TAG, "flow: size:$size")
        // Each sample is two little-endian bytes, so a 3200-byte chunk yields 1600 shorts and an
        // odd trailing byte is dropped.
        val short = ShortArray(size / 2)
        ByteBuffer.wrap(data, 0, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(short)
        scorer?.process(short, short.size)
        endPointer?.process(short, short.size)
    }

    override fun needExit(): Boolean {
        // Always false when disabled; when enabled, a missing end pointer counts as speech ended.
        return isEndPointerEnabled && endPointer?.isSpeechEnded() ?: true
    }

    override fun end() {
        ScorerLog.logDebug(TAG, "end")
        // Needs start() to have run and release() not yet, since the scorer is dereferenced with
        // !!.
        val scoreResult = scorer!!.end()
        val scoreReport = ScoreReport.parse(scorableSentence.spokenText, scorableSentence.text, scoreResult)
        reportJson = scoreReport.rawReport
        endPointer?.stop()
        result = parseToReportBlock(reportJson!!)
    }

    override fun release() {
        ScorerLog.logDebug(TAG, "release")
        scorer?.release()
        endPointer?.release()
        scorer = null
    }

    companion object {
        private const val TAG = "LocalScorerProcessor"
    }
}
