package recorder

import app.recorder2.RecordPaths
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.model.course.SentenceModel
import java.io.File

/**
 * What the recorder needs for a challenge line: the scorer input and the sentence it belongs to. The user's
 * recording and its collected copy go to the user's cache folder, one pair per sentence.
 */
class ChallengeRecordMeta(scorerInput: SentenceScorerInput, val sentence: SentenceModel) : RecordPaths<SentenceScorerInput>(scorerInput) {

    override fun getPlaybackFile(): File = File(resolveCachePath("challenge_${sentence.id}.wav"))

    override fun getCollectFile(): File = File(resolveCachePath("challenge_${sentence.id}.opus"))
}
