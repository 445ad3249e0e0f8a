/*
 * Holds a sentence scorer input together with its course sentence model and two optional paths.
 * The first path is exposed as the playback file and the second as the collect file, and each is
 * null when its path is null.
 */
package scoring

import app.recorder2.RecordPaths
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.model.course.SentenceModel
import java.io.File

class SentenceScorerMeta(scorerInput: SentenceScorerInput, val sentenceModel: SentenceModel, private val primaryPath:String?, private val secondaryPath:String?)  : RecordPaths<SentenceScorerInput>(scorerInput) {
    override fun getPlaybackFile(): File? {
        return if(primaryPath == null) null else File(primaryPath)
    }

    override fun getCollectFile(): File? {
        return if(secondaryPath == null) null else File(secondaryPath)
    }

}
