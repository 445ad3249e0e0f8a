/*
 * Holds the assets and sentence needed by one oral-reading activity and carries them across
 * Android Parcels. fromActivity looks up the oral-reading content's audio, picture and scorer
 * model in an asset map, then builds a ScorableSentence from the text, the spoken text and the
 * model path. writeToParcel and Creator.createFromParcel must keep the same field order, because a
 * Parcel is read back in the order it was written.
 */
package com.liulishuo.lingochamp.exercise.or

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.BaseLessonData
import com.liulishuo.lingochamp.exercise.base.util.ScorerRegistry
import com.liulishuo.lingochamp.exercise.base.util.getActivityTypeValue
import com.liulishuo.lingochamp.exercise.base.util.getCategoryValue
import com.liulishuo.lingochamp.exercise.base.util.getIdString
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lq.Activity
import kotlin.ExperimentalUnsignedTypes

data class OralReadingLessonData(val activityId: String,
                                 val activityType: Int,
                                 val activityCategory: Int,
                                 val picturePath: String?,
                                 val audioId: String,
                                 val audioPath: String,
                                 val scorableSentence: ScorableSentence,
                                 val tips: List<Tip>?) : BaseLessonData(activityId) {
    companion object {
        /**
         * It is exposed as a static field so that the Android Parcelable mechanism can find it.
         */
        @JvmField val CREATOR: Parcelable.Creator<OralReadingLessonData> = Creator()

        @JvmStatic
        @ExperimentalUnsignedTypes
        fun fromActivity(activity: Activity, map: Map<String, Asset>): OralReadingLessonData {
            val oralReading = activity.content.comprehension.oral_reading

            // The audio and the scorer model are required: a missing asset or file path throws
            // IllegalStateException. A missing picture only leaves picturePath null.
            val audioAsset = map[oralReading.audio_id]
            val audioPath = audioAsset?.filePath ?: throw IllegalStateException(
                    "OralReadingLessonData required audioPath was null")

            val picture = map[oralReading.picture_id]
            val picturePath = picture?.filePath

            // The scorer model is looked up by the audio id through ScorerRegistry, not by a
            // separate field.
            val scoreAsset = ScorerRegistry.getScorer(oralReading.audio_id, map)
            val scoreModelPath = scoreAsset?.filePath ?: throw IllegalStateException(
                    "OralReading scorer model path must not null")

            val activityId = activity.getIdString()
            val activityType = activity.getActivityTypeValue()
            val activityCategory = activity.getCategoryValue()
            val scorableSentence = ScorableSentence.create(oralReading.text, oralReading.spoken_text,
                                                           scoreModelPath)
            // Tips are always null when the data is built from an activity.
            return OralReadingLessonData(activityId, activityType, activityCategory, picturePath,
                                         oralReading.audio_id, audioPath, scorableSentence, null)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activityId)
        out.writeInt(activityType)
        out.writeInt(activityCategory)
        out.writeString(picturePath)
        out.writeString(audioId)
        out.writeString(audioPath)
        out.writeParcelable(scorableSentence, flags)
        // A 0 or 1 flag marks whether tips exist. For example, two tips write 1, then 2, then each
        // tip, while null tips write only 0.
        if (tips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tips.size)
            tips.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<OralReadingLessonData> {
        override fun newArray(size: Int): Array<OralReadingLessonData?> = arrayOfNulls(size)

        override fun createFromParcel(p: Parcel): OralReadingLessonData {
            return OralReadingLessonData(
                    p.readString(),
                    p.readInt(),
                    p.readInt(),
                    p.readString(),
                    p.readString(),
                    p.readString(),
                    p.readParcelable(OralReadingLessonData::class.java.classLoader),
                    if (p.readInt() == 0) null else (0 until p.readInt()).map {Tip.CREATOR.createFromParcel(p)})
        }
    }
}
