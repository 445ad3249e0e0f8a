/*
 * Models one episode with its course, unit and lesson ids, lesson folder path, type and resolved
 * activities, and carries it across a Parcel. The secondary constructor builds the activity list
 * from lookups in a protobuf Course. writeToParcel and CREATOR must write and read fields in
 * exactly the same order, because a Parcel stores no field names.
 */
package com.liulishuo.lingochamp.learn.model.course

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.Course
import com.liulishuo.lingochamp.Episode
import com.liulishuo.lingochamp.EpisodeType

data class EpisodeModel(
        val id: String,
        val courseId: String,
        val unitId: String,
        val lessonId: String,
        val lessonFolderPath: String,
        val type: EpisodeType.Enum,
        var activities: List<ActivityModel>? = null // mutable
) : Parcelable {

    constructor(pbEpisode: Episode, courseId: String, unitId: String,
                lessonId: String, lessonFolderPath: String, pbCourse: Course)
            : this(pbEpisode.resource_id, courseId, unitId, lessonId, lessonFolderPath, pbEpisode.type) {
        // The list is collected locally and assigned at the end, so activities is non-null after
        // this constructor, though it may be empty. Its order follows group order, then activity
        // order within each group.
        val activities: MutableList<ActivityModel> = mutableListOf()
        pbEpisode.activity_group_ids.forEach { id ->
            pbCourse.indexed_activity_groups[id]?.activity_ids?.forEach {
                pbCourse.indexed_activities[it]?.let { act ->
                    activities.add(ActivityModel(act, courseId, unitId, lessonId, lessonFolderPath))
                }
            }
        }
        this.activities = activities
    }

    /**
     * Sums the per-activity sentence counts, and null or empty activities give 0. For example,
     * activities with 3 and 5 sentences give 8.
     */
    fun getSentenceCount(): Int {
        return activities?.let {
            var res = 0
            it.forEach {
                res += it.getSentenceCount()
            }
            res
        } ?: 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(courseId)
        dest.writeString(unitId)
        dest.writeString(lessonId)
        dest.writeString(lessonFolderPath)
        // The enum is stored by its name, and valueOf in CREATOR throws if the name is not a
        // constant.
        dest.writeString(type.name)
        // Writes a presence flag, then the size, then each activity, so null and an empty list
        // survive the round trip as different values.
        activities?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { activity ->
                activity.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeModel> = object : Parcelable.Creator<EpisodeModel> {
            override fun createFromParcel(source: Parcel): EpisodeModel {
                return EpisodeModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        EpisodeType.Enum.valueOf(source.readString()!!),
                        if (source.readInt() != 0) {
                            mutableListOf<ActivityModel>().let {
                                // The count is read once, when the range is built, before any
                                // activity is read.
                                for (i in 0 until source.readInt()) {
                                    it.add(ActivityModel.CREATOR.createFromParcel(source))
                                }
                                it
                            }
                        } else null
                )
            }

            override fun newArray(size: Int): Array<EpisodeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
