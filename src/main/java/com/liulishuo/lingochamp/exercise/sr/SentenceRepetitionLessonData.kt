/*
 * Builds and parcels the data one sentence repetition activity needs: the file paths of its
 * picture and audio, the audio id, a scorable sentence that holds the scorer model path, and
 * optional tips. create resolves these from an Activity and a map of downloaded assets keyed by
 * id, and it fails fast when any file path is missing. writeToParcel and CREATOR must write and
 * read the fields in the same order, so a new field has to go at the same position in both.
 * equals, hashCode and toString cover every field, with id standing for the activityId passed to
 * the base class.
 */
package com.liulishuo.lingochamp.exercise.sr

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

/**
 * Lesson data for a sentence repetition activity.
 */
class SentenceRepetitionLessonData(
    activityId: String,
    val activityType: Int,
    val activityCategory: Int,
    val picturePath: String,
    val audioId: String,
    val audioPath: String,
    val scorableSentence: ScorableSentence,
    val tips: List<Tip>?
) : BaseLessonData(activityId) {

    companion object {
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun create(activity: Activity, assets: Map<String, Asset>): SentenceRepetitionLessonData {
            // Every lookup below reads the sentence_repetition part of the activity content.
            // Audio, picture and scorer are each resolved against assets and checked in that
            // order, so the first missing path decides which error message is thrown.
            val comprehension = activity.content.comprehension.sentence_repetition

            val audioAsset = comprehension.audio_id.run { assets[this] }
            val audioPath = audioAsset?.filePath

            // error throws IllegalStateException, so a missing asset or an asset without a
            // filePath stops creation. After this line audioPath is smart-cast to non-null.
            audioPath ?: error("SentenceRepetitionLessonData required audioPath was null")

            val pictureAsset = comprehension.picture_id.run { assets[this] }
            val picturePath = pictureAsset?.filePath

            picturePath ?: error("SentenceRepetitionLessonData required picturePath was null")

            // The scorer model is looked up from the audio id and the same asset map, not from a
            // separate id.
            val scorerAsset = ScorerRegistry.getScorer(comprehension.audio_id, assets)
            val scorerModelPath = scorerAsset?.filePath

            scorerModelPath ?: error("SentenceRepetitionLessonData required scorerModelPath was null")

            // create always leaves tips null. Non-null tips come only from direct callers of the
            // constructor or from a parcel.
            return SentenceRepetitionLessonData(
                activityId = activity.getIdString(),
                activityType = activity.getActivityTypeValue(),
                activityCategory = activity.getCategoryValue(),
                picturePath = picturePath,
                audioId = comprehension.audio_id,
                audioPath = audioPath,
                scorableSentence = ScorableSentence.create(
                    text = comprehension.text,
                    spokenText = comprehension.spoken_text,
                    scoreModelPath = scorerModelPath
                ),
                tips = null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SentenceRepetitionLessonData> = object : Parcelable.Creator<SentenceRepetitionLessonData> {
            override fun createFromParcel(parcel: Parcel): SentenceRepetitionLessonData {
                // Fields are read in exactly the order writeToParcel writes them. Each !! turns a
                // null string or sentence into a NullPointerException instead of a half-built
                // object.
                return SentenceRepetitionLessonData(
                    activityId = parcel.readString()!!,
                    activityType = parcel.readInt(),
                    activityCategory = parcel.readInt(),
                    picturePath = parcel.readString()!!,
                    audioId = parcel.readString()!!,
                    audioPath = parcel.readString()!!,
                    scorableSentence = parcel.readParcelable<ScorableSentence>(SentenceRepetitionLessonData::class.java.classLoader)!!,
                    tips = if (parcel.readInt() == 0) null else ArrayList<Tip>().apply {
                        // Tips follow a presence flag: 0 means null, and any other value is
                        // followed by a count and that many tips. For example, flag 1, count 2 and
                        // then two tips gives a two-element list.
                        repeat(parcel.readInt()) { add(Tip.CREATOR.createFromParcel(parcel)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<SentenceRepetitionLessonData?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentenceRepetitionLessonData) return false
        return id == other.id &&
            activityType == other.activityType &&
            activityCategory == other.activityCategory &&
            picturePath == other.picturePath &&
            audioId == other.audioId &&
            audioPath == other.audioPath &&
            scorableSentence == other.scorableSentence &&
            tips == other.tips
    }

    /**
     * Uses the 31-multiplier combination over the same fields that equals compares, and a null
     * tips list adds 0, so objects that are equal under equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + activityType
        result = 31 * result + activityCategory
        result = 31 * result + picturePath.hashCode()
        result = 31 * result + audioId.hashCode()
        result = 31 * result + audioPath.hashCode()
        result = 31 * result + scorableSentence.hashCode()
        result = 31 * result + (tips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SentenceRepetitionLessonData(" +
            "activityId=" + id +
            ", activityType=" + activityType +
            ", activityCategory=" + activityCategory +
            ", picturePath=" + picturePath +
            ", audioId=" + audioId +
            ", audioPath=" + audioPath +
            ", scorableSentence=" + scorableSentence +
            ", tips=" + tips +
            ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(activityType)
        out.writeInt(activityCategory)
        out.writeString(picturePath)
        out.writeString(audioId)
        out.writeString(audioPath)
        out.writeParcelable(scorableSentence, flags)
        // Writes the presence flag and count that createFromParcel reads. An empty list writes 1
        // then 0, so it comes back as an empty list, not as null.
        tips.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { tip -> tip.writeToParcel(out, flags) }
            }
        }
    }
}
