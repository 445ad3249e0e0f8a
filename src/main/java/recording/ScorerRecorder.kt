/*
 * Adapts a LingoScorer, plus an optional VoiceDetector, to the ScoreInputs recording lifecycle.
 * start() prepares the scoring assets for the user's study language, then creates and starts the
 * scorer and, when voice is enabled, the detector. process() decodes each PCM chunk once and feeds
 * the same samples to both. end() stores the raw report and parses it into result. release() frees
 * both. Calls must follow start, process, end, release order, because process() and end()
 * dereference the scorer that start() sets.
 */
package recording

import android.content.Context

import app.prefs.FlutterPrefs

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.recorder.base.ScoreReport
import com.liulishuo.center.recorder.scorer.StartException
import com.liulishuo.center.recorder.scorer.EndException as ScorerEndException
import com.liulishuo.center.scorer.LCDeliteAssetIniter
import com.liulishuo.center.scorer.kindFromCode
import com.liulishuo.lingoscorer.EndException
import com.liulishuo.lingoscorer.LingoScorer
import com.liulishuo.lingoscorer.LingoScorerBuilder
import com.liulishuo.lingoscorer.StartScoreException
import com.liulishuo.lingoscorer.TelisLingoScorerBuilder
import com.liulishuo.lingoscorer.VoiceDetector

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ScorerRecorder(
    private val context: Context,
    private val scorerBuilder: LingoScorerBuilder,
    referenceTexts: ScoreInputs.ReferenceTexts?,
    enableVoice: Boolean
) : ScoreInputs(referenceTexts, enableVoice) {
  private var scorer: LingoScorer? = null
  private var result: ScoreReport? = null
  private var voiceScorer: VoiceDetector? = null

  init {
    voiceEnabled = enableVoice
  }

  override fun start() {
    // When asset setup fails, the lambda throws StartException itself, so callers get that instead
    // of check's IllegalStateException.
    check(LCDeliteAssetIniter.initialize(context, UserHelper.getUser().studyLanguage.kindFromCode())) {
      throw StartException("init asset error")
    }
    try {
      // Cleared first so getResult() returns null until a later end() succeeds.
      result = null
      val scorer = scorerBuilder.create()
      scorer.start()
      this.scorer = scorer
      if (voiceEnabled) {
        val voiceScorer = VoiceDetector()
        // The custom start and end thresholds apply only when the end-pointer setting counts as
        // enabled.
        if (isEndPointerEnabled()) {
          voiceScorer.setStartThreshold(5f)
          voiceScorer.setEndThreshold(2.8f)
        }
        voiceScorer.start()
        this.voiceScorer = voiceScorer
      }
    } catch (e: StartScoreException) {
      throw StartException(e)
    }
  }

  @Suppress("SwallowedException")
  override fun end() {
    try {
      val rawReport = scorer!!.end()
      rawBytes = rawReport

      // For a Telis builder only rawBytes is filled, and result stays null.
      if (scorerBuilder !is TelisLingoScorerBuilder) {
        result = ScoreReport.parseWithTexts(referenceTexts, rawReport)
      }
      voiceScorer?.stop()
    } catch (e: EndException) {
      throw ScorerEndException(e, e.errorCode)
    }
  }

  override fun release() {
    scorer?.release()
    scorer = null
    voiceScorer?.release()
    voiceScorer = null
  }

  override fun process(data: ByteArray, size: Int) {
    val buffer = ByteBuffer.wrap(data, 0, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    val shorts = ShortArray(size / 2)
    buffer.get(shorts)
    scorer!!.process(shorts, shorts.size)

    voiceScorer?.process(shorts, shorts.size)

  }

  private fun isEndPointerEnabled(): Boolean {
    // A missing setting reads as 0, so the end pointer counts as enabled unless the stored value
    // is something other than 0 or 1.
    val code = FlutterPrefs.getLong2("settings.int.enable_end_pointer_processor", 0L)
    return code == 0L || code == 1L
  }

  override fun isVoiceDetected(): Boolean {
    // voiceDetected is refreshed on every call, but the method reports true only when the end
    // pointer is also enabled.
    voiceDetected = voiceScorer?.isVoiceDetected() ?: false
    return isEndPointerEnabled() && voiceDetected
  }

  override fun getResult(): ScoreReport? = result
}
