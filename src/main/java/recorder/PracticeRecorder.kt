/*
 * Builds the sentence scorer for a practice line from a RecordMeta; only the meta type and the
 * recorder type name set it apart from ChallengeRecorder.
 */
package recorder

import android.content.Context
import app.recorder2.SourceCleanupRecorder
import com.liulishuo.center.recorder.base.StartGate
import recording.ScoreInputs
import recording.ScorerBuilder

/** Records a speaking-course line and scores it against the sentence's reference text. */
class PracticeRecorder(context: Context, gate: StartGate?) : SourceCleanupRecorder<RecordMeta>(context, gate) {

    /**
     * The words text and words come from the scorer input, and the shown text comes from the
     * sentence; createSentence turns voice detection on, which can end the recording.
     */
    override fun createScorer(meta: RecordMeta): ScoreInputs {
        val input = meta.value
        return ScorerBuilder(appContext).createSentence(
            input,
            ScoreInputs.ReferenceTexts(input.text, meta.sentence.text, input.words),
            meta.isCollectEnabled
        )
    }

    /**
     * Sets practice recordings apart from challenge ones.
     */
    override fun getRecorderType(): String = "speak_course_practice"
}
