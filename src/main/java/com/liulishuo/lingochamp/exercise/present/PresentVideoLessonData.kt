/*
 * Builds the data for a video presentation exercise from an Activity message and a map of
 * downloaded assets, and carries it between Android components as a Parcelable. create resolves
 * the video file and its subtitles, and prepends a shared placeholder clip unless clip_only is
 * true. It then turns each proto clip into a VideoClip with a scorer model path and checks the
 * time ranges, throwing on bad input. writeToParcel and PresentVideoLessonDataCreator must write
 * and read fields in the same order, with an int flag of 0 or 1 before each nullable value.
 */
package com.liulishuo.lingochamp.exercise.present

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import asset.download.SubtitledAsset
import com.liulishuo.core_course.PBVideoElement
import com.liulishuo.lingochamp.course.assets.ClipSubtitle
import com.liulishuo.lingochamp.exercise.base.data.BaseLessonData
import com.liulishuo.core_course.PBVideoClip
import com.liulishuo.lingochamp.exercise.base.util.getCategoryValue
import com.liulishuo.lingochamp.exercise.base.util.getActivityTypeValue
import com.liulishuo.lingochamp.exercise.base.util.getIdString
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lq.Activity

class PresentVideoLessonData(
        val activityId: String,
        val activityType: Int,
        val activityCategory: Int,
        val videoPath: String,
        val videoClips: List<VideoClip>,
        val clipSubtitles: List<ClipSubtitle>?,
        /** Explanation text of the presentation */
        val explain: String?,
        val startAt: Long?,
        val endAt: Long?) : BaseLessonData(activityId) {

    /**
     * Counts the placeholder too when create added it, so three proto clips without clip_only give
     * 4.
     */
    override val picClipCount: Int get() = videoClips.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresentVideoLessonData) return false

        if (activityId != other.activityId) return false
        if (activityType != other.activityType) return false
        if (activityCategory != other.activityCategory) return false
        if (videoPath != other.videoPath) return false
        if (videoClips != other.videoClips) return false
        if (clipSubtitles != other.clipSubtitles) return false
        if (explain != other.explain) return false
        if (startAt != other.startAt) return false
        if (endAt != other.endAt) return false

        return true
    }

    /**
     * Folds in each field with the usual 31 multiplier, and a null nullable field adds 0, so it
     * stays consistent with equals, which compares the same nine fields.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + activityType
        result = 31 * result + activityCategory
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + videoClips.hashCode()
        result = 31 * result + (clipSubtitles?.hashCode() ?: 0)
        result = 31 * result + (explain?.hashCode() ?: 0)
        result = 31 * result + (startAt?.hashCode() ?: 0)
        result = 31 * result + (endAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PresentVideoLessonData(activityId=$activityId, activityType=$activityType, activityCategory=$activityCategory, videoPath=$videoPath, videoClips=$videoClips, clipSubtitles=$clipSubtitles, explain=$explain, startAt=$startAt, endAt=$endAt)"
    }

    /**
     * Field order here is the format that createFromParcel reads back. A nullable value is written
     * as a 0 flag alone, or as a 1 flag followed by the value, so a startAt of 1500 writes 1 and
     * then 1500L.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activityId)
        dest.writeInt(activityType)
        dest.writeInt(activityCategory)
        dest.writeString(videoPath)
        dest.writeInt(videoClips.size)
        videoClips.forEach { it.writeToParcel(dest, flags) }
        if (clipSubtitles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clipSubtitles.size)
            clipSubtitles.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeString(explain)
        if (startAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startAt)
        }
        if (endAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endAt)
        }
    }

    companion object {

        /**
         * A single shared instance with id placeHolder, a 0..0 range and an empty sentence; every
         * lesson that leads with it holds this same object.
         */
        private val PLACEHOLDER = VideoClip("placeHolder", 0, 0, ScorableSentence.empty());

        val placeholder: VideoClip get() = PLACEHOLDER

        /**
         * Unset play_control bounds read as 0, and create skips its range check when the end is 0.
         */
        private fun readEndAt(playControl: PBVideoElement.PlayControl): Int {
            return playControl.end_at ?: 0
        }

        private fun readStartAt(playControl: PBVideoElement.PlayControl): Int {
            return playControl.start_at ?: 0
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun create(activity: Activity, assetMap: Map<String, Asset>): PresentVideoLessonData {
            val presentVideoElement = activity.content.presentation.video_element
            // A missing entry, or an asset that is not a SubtitledAsset, makes this cast throw
            // instead of yielding null.
            val videoAsset = assetMap[presentVideoElement.video_id] as SubtitledAsset
            val videoPath = videoAsset.filePath
            val videoClips = mutableListOf<VideoClip>()

            // The placeholder clip leads unless only the clips are played
            if (presentVideoElement.play_control?.clip_only != true) {
                videoClips += placeholder
            }

            // Each clip must satisfy 0 <= start <= end, or require throws IllegalArgumentException
            // (for example, start 500 with end 300). A clip whose scorer_filename has no asset
            // makes error throw IllegalStateException.
            presentVideoElement.clips.map {
                require(it.getStartAt() >= 0) { "start_at < 0" }
                require(it.getStartAt() <= it.getEndAt()) { "start_at > end_at" }
                VideoClip(it.resource_id,
                        it.getStartAt(),
                        it.getEndAt(),
                        ScorableSentence.create(it.text,
                                it.spoken_text,
                                assetMap[it.scorer_filename]?.filePath
                                        ?: error("PresentVideoFragment scorer model path must be not null")))
            }.let { videoClips.addAll(it) }

            presentVideoElement.play_control?.let {
                val startAt = readStartAt(it)
                val endAt = readEndAt(it)
                // The play_control range is checked only when its end is positive: start 2000 with
                // end 1000 fails, but start 2000 with end 0 passes.
                if (endAt > 0) {
                    require(startAt in 0..endAt) { "placeHolder video startAt:$startAt,endAt:$endAt is illegal" }
                }
            }

            // An empty file path fails here with IllegalArgumentException.
            require(videoPath.isNotEmpty())

            // startAt and endAt are null only when play_control is absent; a present control with
            // unset bounds gives 0L.
            return PresentVideoLessonData(
                    activityId = activity.getIdString(),
                    activityType = activity.getActivityTypeValue(),
                    activityCategory = activity.getCategoryValue(),
                    videoPath = videoPath,
                    videoClips = videoClips,
                    clipSubtitles = videoAsset.subtitles,
                    explain = activity.content.presentation.explanation,
                    startAt = presentVideoElement.play_control?.let { readStartAt(it).toLong() },
                    endAt = presentVideoElement.play_control?.let { readEndAt(it).toLong() }
            )
        }

        /**
         * JvmField exposes CREATOR as a static field, which is the form the Android Parcelable
         * mechanism looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PresentVideoLessonData> = PresentVideoLessonDataCreator()
    }

    class PresentVideoLessonDataCreator : Parcelable.Creator<PresentVideoLessonData> {
        override fun createFromParcel(source: Parcel): PresentVideoLessonData {
            // Reads in exactly the order writeToParcel wrote; the !! assumes the strings were
            // written non-null.
            val activityId = source.readString()!!
            val activityType = source.readInt()
            val activityCategory = source.readInt()
            val videoPath = source.readString()!!
            val videoClipSize = source.readInt()
            val videoClips = ArrayList<VideoClip>(videoClipSize).apply {
                repeat(videoClipSize) {
                    add(VideoClip.CREATOR.createFromParcel(source))
                }
            }
            // A 0 flag means the writer had null subtitles, so no count or items follow it.
            val clipSubtitles: ArrayList<ClipSubtitle>? = if (source.readInt() == 0) {
                null
            } else {
                val clipSubtitleSize = source.readInt()
                ArrayList<ClipSubtitle>(clipSubtitleSize).apply {
                    repeat(clipSubtitleSize) {
                        // This class's own class loader is passed so that ClipSubtitle can be
                        // resolved when unparcelling.
                        add(source.readParcelable<ClipSubtitle>(PresentVideoLessonData::class.java.classLoader)!!)
                    }
                }
            }
            val explain = source.readString()
            // Each bound reads its presence flag first, and only then the long.
            val startAt = if (source.readInt() == 0) null else source.readLong()
            val endAt = if (source.readInt() == 0) null else source.readLong()
            return PresentVideoLessonData(activityId, activityType, activityCategory, videoPath, videoClips,
                    clipSubtitles, explain, startAt, endAt)
        }

        override fun newArray(size: Int) = arrayOfNulls<PresentVideoLessonData>(size)
    }
}

// A clip's range in ms; an unset bound reads as 0.
private fun PBVideoClip.getStartAt(): Long = (start_at ?: 0).toLong()

/**
 * Both bounds are widened to Long so that create can compare them and pass them to VideoClip's
 * Long fields.
 */
private fun PBVideoClip.getEndAt(): Long = (end_at ?: 0).toLong()
