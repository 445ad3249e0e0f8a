package recording

import android.content.Context
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.center.recorder.scorer.WordScorerInput
import com.liulishuo.lingoscorer.EngzoLingoScorerBuilder
import com.liulishuo.lingoscorer.TelisLingoScorerBuilder

/**
 * Builds the scorer processor of a recording: a sentence, word or Telis scorer with its reference
 * texts. The collect flag asks for scorer features for data collection, which the local scorer
 * does not produce, so it changes nothing here.
 */
class ScorerBuilder(private val context: Context) {

    fun build(input: SentenceScorerInput, referenceTexts: ScoreInputs.ReferenceTexts, collect: Boolean, enableVoice: Boolean): ScoreInputs {
        val builder = EngzoLingoScorerBuilder()
            .withSentence(EngzoLingoScorerBuilder.Sentence(input.reference, input.text))
        return ScorerRecorder(context, builder, referenceTexts, enableVoice)
    }

    fun createSentence(input: SentenceScorerInput, referenceTexts: ScoreInputs.ReferenceTexts, collect: Boolean): ScoreInputs =
        build(input, referenceTexts, collect, true)

    fun createWord(input: WordScorerInput, collect: Boolean): ScoreInputs {
        val builder = EngzoLingoScorerBuilder()
            .withSentence(EngzoLingoScorerBuilder.Sentence(null, input.word))
        return ScorerRecorder(context, builder, ScoreInputs.ReferenceTexts(input.word, input.word, listOf(input.word)), true)
    }

    fun createTelis(exercise: TelisLingoScorerBuilder.Exercise, collect: Boolean): ScoreInputs =
        ScorerRecorder(
            context,
            TelisLingoScorerBuilder(exercise),
            ScoreInputs.ReferenceTexts(exercise.referenceText, exercise.referenceText, null),
            true
        )
}
