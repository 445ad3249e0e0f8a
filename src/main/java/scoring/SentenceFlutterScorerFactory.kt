/*
 * Builds sentence scoring input from a SentenceScorerMeta. The meta's value supplies the sentence
 * text and words, and the sentence model's text is passed as a second reference text. Collection
 * follows the meta's collect flag.
 */
package scoring

import android.content.Context
import com.liulishuo.center.recorder.base.StartGate
import app.recorder2.SourceCleanupRecorder
import recording.ScoreInputs
import recording.ScorerBuilder

class SentenceFlutterScorerFactory(c: Context?, gate: StartGate?) : SourceCleanupRecorder<SentenceScorerMeta>(c, gate) {
    override fun createScorer(pathStore: SentenceScorerMeta?): ScoreInputs {
        // Throws a NullPointerException when the meta or its value is null.
        val input = pathStore?.value!!
        return ScorerBuilder(appContext).createSentence(
            input,
            ScoreInputs.ReferenceTexts(input.text, pathStore.sentenceModel.text, input.words),
            pathStore.isCollectEnabled
        )
    }

    override fun getRecorderType(): String = "flutter"
}
