/*
 * Builds Telis scoring input from a TelisScorerMeta by serializing the meta's model to JSON and
 * pairing it with the reference text.
 */
package scoring

import android.content.Context
import com.liulishuo.center.recorder.base.StartGate
import com.liulishuo.lingoscorer.TelisLingoScorerBuilder
import app.recorder2.SourceCleanupRecorder
import recording.ScoreInputs
import recording.ScorerBuilder

class TelisScorerFactory(c: Context?, gate: StartGate?) : SourceCleanupRecorder<TelisScorerMeta>(c, gate) {
    /**
     * A null meta still produces an exercise, with an empty JSON string and a null reference text.
     * Collection is enabled by default in that case.
     */
    override fun createScorer(pathStore: TelisScorerMeta?): ScoreInputs =
        ScorerBuilder(appContext).createTelis(
            TelisLingoScorerBuilder.Exercise(pathStore?.value?.toJsonStr() ?: "", pathStore?.referenceText),
            pathStore?.isCollectEnabled ?: true
        )

    override fun getRecorderType(): String = "flutter_telis"
}
