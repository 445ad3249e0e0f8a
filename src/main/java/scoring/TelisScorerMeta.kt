/*
 * Holds a Telis score model with an optional reference text and two optional paths. The first path
 * is returned as the playback file and the second as the collect file, and each is null when its
 * path is null.
 */
package scoring

import app.recorder2.RecordPaths
import com.liulishuo.flutter_center.channel.scorer.TelisScoreMetaModel
import java.io.File

class TelisScorerMeta(telisScoreInputModel: TelisScoreMetaModel, val referenceText: String?, private val primaryPath:String?, private val secondaryPath:String?) : RecordPaths<TelisScoreMetaModel>(telisScoreInputModel) {
    override fun getPlaybackFile(): File? {
        return if(primaryPath == null) null else File(primaryPath)
    }

    override fun getCollectFile(): File? {
        return if(secondaryPath == null) null else File(secondaryPath)
    }

}
