/*
 * Builds word scoring input from a non-null WordScorerMeta by passing its value and collect flag.
 * It reports the same recorder type string as the sentence factory.
 */
package scoring

import android.content.Context
import com.liulishuo.center.recorder.base.StartGate
import app.recorder2.SourceCleanupRecorder
import recording.ScoreInputs
import recording.ScorerBuilder

class WordScorerFactory(c: Context?, gate: StartGate?) : SourceCleanupRecorder<WordScorerMeta>(c, gate) {
    override fun createScorer(scorerMeta: WordScorerMeta): ScoreInputs =
        ScorerBuilder(appContext).createWord(
            scorerMeta.value, scorerMeta.isCollectEnabled)

    override fun getRecorderType(): String = "flutter"
}
