/*
 * Converts a server Activity message into a local ActivityData model. convertActivity first
 * gathers the activity's audio, picture and video assets into one map keyed by resource id or
 * filename, then picks a data factory by activity category. It then fills in type, id, order,
 * category and config, and attaches the assets. The order comes from the presentation kind when
 * one exists, otherwise from the activity's own type value, and the config is built from that
 * order. An unknown category raises NotSupportActivityException, which is logged and passed on;
 * any other failure is wrapped in an IllegalArgumentException naming the activity.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBAsset
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lq.Activity
import app.subtitle.toSubtitle
import asset.download.Asset
import asset.download.RemoteAsset
import asset.download.SpokenTextAsset
import asset.download.SubtitledAsset
import logging.Logger2
import java.net.URL

/**
 * 接口数据转换成本地模型 ActivityData
 */
@ExperimentalUnsignedTypes
open class BaseActivityDataMapper : ActivityDataMapper {
    private val TAG = "ActivityDataMapping"

    private val COIN_TABLE = object {}

    /**
     * Steps run in a fixed order: the factory result must exist before its fields are set, order
     * must be set before the config is built from it, and the video flag is saved into that config
     * before the assets are attached.
     */
    @Throws(NotSupportActivityException::class)
    private fun convertActivity(activity: Activity, exerciseType: ExerciseType,sessionTypeValue:SessionType.Enum?): ActivityData {
        try {
            val nodeMap = retrieveAssetMap(activity)
            // A missing category counts as UNKNOWN, so it reaches the throwing branch below rather
            // than a factory, with an empty string as id when the id is absent.
            val categoryValue = activity.category ?: ActivityCategory.Enum.UNKNOWN
            val ret = when(categoryValue){
                ActivityCategory.Enum.PRESENTATION -> PresentDataFactory.createPresentData(activity,nodeMap)
                ActivityCategory.Enum.COMPREHENSION,
                ActivityCategory.Enum.LEVEL_TEST,
                ActivityCategory.Enum.PLACEMENT_TEST -> ActivityDataFactory.createActivityData(activity,nodeMap)
                ActivityCategory.Enum.UNKNOWN -> throw NotSupportActivityException(activity.id?.toString()?:"",ActivityCategory.Enum.UNKNOWN.name)
            }
            ret.activityType = activity.type
            ret.activityId = activity.getIdString()

            val kind = activity.content?.presentation?.kind
            if(kind != null){
                // Only VIDEO, AUDIO and READING kinds map to a presentation type; any other kind
                // falls back to the activity's own type value, e.g. a presentation of kind AUDIO
                // gets PRES_AUDIO as its order whatever activity.type holds.
                val kind : Int = when(activity.content?.presentation?.kind){
                    PBPreActivity.Kind.VIDEO -> ActivityType.Enum.PRES_VIDEO.value
                    PBPreActivity.Kind.AUDIO -> ActivityType.Enum.PRES_AUDIO.value
                    PBPreActivity.Kind.READING -> ActivityType.Enum.PRES_READING.value
                    else -> activity.getActivityTypeValue()
                }
                ret.order = kind
            }else {
                ret.order = activity.getActivityTypeValue()
            }
            ret.category = activity.getCategoryValue()
            ret.reserved(activity.index_in_session ?: 0)
            // The config depends on order, exercise type and session type, and the same order is
            // what selects the video check below.
            ret.config = ActivityConfigFactory.createConfig(ret.order, exerciseType,sessionTypeValue)

            // The "show complete video" flag is true only the first time a video id is seen in
            // ExerciseStringSet.instance.entries. Later activities with the same id get false.
            if(ret.order == ActivityType.Enum.PRES_VIDEO.value && sessionTypeValue == SessionType.Enum.PRESENTATION){
                // The seen-id set is reached through ExerciseStringSet.instance rather than held
                // by this mapper, so the flag depends on every video mapped earlier through that
                // instance.
                val videoId = activity.content.presentation.video_element.video_id
                if(ExerciseStringSet.instance.entries.contains(videoId)){
                    ret.config.saveShowCompleteVideo(false)
                }else {
                    ExerciseStringSet.instance.entries.add(videoId)
                    ret.config.saveShowCompleteVideo(true)
                }
            }
            attachAssets(ret, nodeMap)
            return ret
        } catch (ex: NotSupportActivityException) {
            Logger2.error(TAG, ex.toString())
            throw ex
        } catch (ex: Exception) {
            // Any other failure, such as a malformed URL rejected by the URL constructor during
            // asset collection, becomes an IllegalArgumentException that carries the id as an
            // unsigned value, the type name and the category.
            throw IllegalArgumentException("message:${ex}\nparse activity error id = ${activity.id?.toULong()} type = ${ActivityType.Enum.fromValue(activity.getActivityTypeValue())} category = ${activity.category?.name}", ex)
        }
    }

    /**
     * Blocks are read in the order top-level, comprehension, presentation; a key found in more
     * than one block keeps the entry from the later block.
     */
    private fun retrieveAssetMap(activity: Activity): MutableMap<String, Asset> {
        val map = HashMap<String, Asset>()
        collectAssets(activity.content?.asset, map)
        collectAssets(activity.content?.comprehension?.asset, map)
        collectAssets(activity.content?.presentation?.asset, map)
        return map
    }

    private fun collectAssets(pbAsset: PBAsset?, map: HashMap<String, Asset>) {
        pbAsset?.let {
            // Each audio is stored under its resource id, and a missing duration is recorded as 0
            // ms.
            it.audios?.forEach { pbAudio ->
                map[pbAudio.resource_id] = RemoteAsset(
                        url = URL(pbAudio.url),
                        chksum = pbAudio.chksum,
                        text = pbAudio.text,
                        durationInMs = pbAudio.duration ?: 0
                )
                Logger2.info(TAG, "retrieveAssetMapFromActivity resource id: ${pbAudio.resource_id}, url: ${pbAudio.url}, checksum: ${pbAudio.chksum})")

                // 音频带有 scorer_url 时，额外登记 scorer 资源
                if (!pbAudio.scorer_url.isNullOrEmpty()) {
                    val scorerAsset = SpokenTextAsset(
                            url = URL(pbAudio.scorer_url),
                            chksum = pbAudio.chksum,
                            text = pbAudio.text,
                            spokenText = pbAudio.spoken_text
                    )
                    // The scorer copy is keyed by scorer_filename rather than resource id, so it
                    // becomes a separate asset that reuses the audio's checksum and text.
                    map[pbAudio.scorer_filename] = scorerAsset
                    ScorerRegistry.registerScorer(pbAudio.resource_id, scorerAsset, map)
                }
            }

            // Pictures become plain assets holding only URL and checksum.
            it.pictures?.forEach { pbPicture ->
                map[pbPicture.resource_id] = Asset(
                        url = URL(pbPicture.url),
                        chksum = pbPicture.chksum)
                Logger2.info(TAG, "retrieveAssetMapFromActivity resource id: ${pbPicture.resource_id}, url: ${pbPicture.url}, checksum: ${pbPicture.chksum})")
            }

            // Clip subtitles are converted with toSubtitle; a null clip list leaves the subtitles
            // null.
            it.videos?.forEach { pbVideo ->
                map[pbVideo.resource_id] = SubtitledAsset(
                        url = URL(pbVideo.url),
                        chksum = pbVideo.chksum,
                        clipSubs = pbVideo.clips?.map { it.toSubtitle() })
                Logger2.info(TAG, "retrieveAssetMapFromActivity resource id: ${pbVideo.resource_id}, url: ${pbVideo.url}, checksum: ${pbVideo.chksum})")

                // Video scorer files are keyed by filename and stored without a checksum.
                pbVideo.scorers.forEach { scorer ->
                    map[scorer.filename] = Asset(url = URL(scorer.url), chksum = null)
                    Logger2.info(TAG, "retrieveAssetMapFromActivity resource id: ${scorer.filename}, url: ${scorer.url}, checksum: null)")
                }
            }
        }
    }

    /**
     * Adds every collected asset to the data; an empty map or null data adds nothing, and because
     * the map is a HashMap the assets arrive in no set order.
     */
    private fun attachAssets(data: ActivityData?, map: Map<String, Asset>) {
        if (map.isNotEmpty() && data != null) {
            for (entry in map) {
                data.addAsset(entry.value)
            }
        }
    }

    /**
     * Returns convertActivity's non-null result or lets its exceptions propagate, so it never
     * yields null here.
     */
    @Throws(NotSupportActivityException::class)
    override fun map(activity: Activity, exerciseType: ExerciseType,sessionTypeValue:SessionType.Enum?): ActivityData? {
        return try {
            convertActivity(activity, exerciseType,sessionTypeValue)
        } catch (ex: NotSupportActivityException) {
            throw ex
        }
    }

}
