/*
 * Models a course lesson. It is built either from the Lesson, Unit and Course objects or from a
 * Parcel, and it can be written back to a Parcel. The secondary constructor looks up each episode
 * id in the course's indexed episodes and places the episodes under one lesson audio directory.
 * writeToParcel and Creator.createFromParcel must use the same field order: eight strings, the
 * optional episode list, three flags with score and index between them, then the finish list.
 */
package com.liulishuo.lingochamp.learn.model.course

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.Course
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.Lesson
import com.liulishuo.lingochamp.Unit
import course.challenge.CourseAudioPaths
import java.io.File

data class LessonModel(
        var id: String,
        var courseId: String,
        var unitId: String,
        var title: String,
        var localizedTitle: String?,
        var description: String?,
        var imageUrl: String?,
        var packageUrl: String?,
        var episodes: List<EpisodeModel>? = null,
        var isTopSelect: Boolean = false,
        var isLock: Boolean = true,
        var score: Int = 0,
        val index: Int = 0,
        var isFinish: Boolean = false,
        var lessonFinishList: List<LessonFinishModel> = ArrayList()
) : Parcelable {

    class Creator : Parcelable.Creator<LessonModel> {
        override fun createFromParcel(source: Parcel): LessonModel {
            // The first four strings are forced non-null, so a parcel with null in any of these
            // slots throws a NullPointerException here.
            val id = source.readString()!!
            val courseId = source.readString()!!
            val unitId = source.readString()!!
            val title = source.readString()!!
            val localizedTitle = source.readString()
            val description = source.readString()
            val imageUrl = source.readString()
            val packageUrl = source.readString()
            // A flag of 0 means writeToParcel saw null episodes. Otherwise a count follows, then
            // each episode's parceled form.
            val episodes = if (source.readInt() == 0) {
                null
            } else {
                val episodesSize = source.readInt()
                val arrayList: ArrayList<EpisodeModel> = ArrayList(episodesSize)
                for (i in 0 until episodesSize) {
                    arrayList.add(EpisodeModel.CREATOR.createFromParcel(source))
                }
                arrayList
            }
            // Flags were written as 1 or 0, so any nonzero int reads back as true.
            var b = source.readInt() != 0
            val isTopSelect = b
            b = source.readInt() != 0
            val isLock = b
            val score = source.readInt()
            val index = source.readInt()
            b = source.readInt() != 0
            val isFinish = b


            // lessonFinishList is non-null, so no presence flag precedes its size. An empty list
            // writes 0 and reads back as an empty list.
            val lessonFinishCount = source.readInt()
            val arrayList: ArrayList<LessonFinishModel> = ArrayList(lessonFinishCount)
            for (i in 0 until lessonFinishCount) {
                arrayList.add(LessonFinishModel.CREATOR.createFromParcel(source))
            }
            return LessonModel(id,courseId, unitId, title, localizedTitle,description,imageUrl,packageUrl,episodes,isTopSelect
                    ,isLock,score,index,isFinish,arrayList)
        }

        override fun newArray(size: Int): Array<LessonModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonModel> = Creator()
    }

    /**
     * Only index is passed by name. isLock therefore starts true, score 0, isFinish false and
     * lessonFinishList empty.
     */
    constructor(pbLesson: Lesson, pbUnit: Unit, pbCourse: Course, index: Int) : this(
            pbLesson.resource_id,
            pbCourse.resource_id,
            pbUnit.resource_id,
            pbLesson.title,
            pbLesson.localized_title,
            pbLesson.description,
            pbLesson.image_url,
            pbLesson.package_url,
            index = index
    ) {
        // The path ends with the separator, and every episode of this lesson receives the same
        // directory.
        val lessonDir = CourseAudioPaths.getAudioPath(courseId, id, packageUrl) + File.separator

        val episodesList = ArrayList<EpisodeModel>()
        for (episodeId in pbLesson.episode_ids) {
            // Ids missing from indexed_episodes are skipped, so episodes can be shorter than
            // episode_ids.
            val pbEpisode = pbCourse.indexed_episodes[episodeId] ?: continue

            episodesList.add(EpisodeModel(pbEpisode, courseId, unitId, id, lessonDir, pbCourse))
        }
        episodes = episodesList
    }


    /**
     * Takes the first episode with a matching id, then that episode's first activity. It returns
     * "" when episodes is null, nothing matches, there is no activity, or its id is null.
     */
    fun getActivityId(episodeId: String?): String {
        return (episodes?.filter {
            episodeId == it.id
        }?.getOrNull(0)?.activities?.getOrNull(0))?.id ?: return ""
    }

    /**
     * Returns the first episode of the given type, or null when there is none or episodes is null.
     */
    fun getEpisode(episodeType: EpisodeType.Enum): EpisodeModel? {
        return episodes
                ?.filter {
                    episodeType == it.type
                }?.getOrNull(0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(courseId)
        writeString(unitId)
        writeString(title)
        writeString(localizedTitle)
        writeString(description)
        writeString(imageUrl)
        writeString(packageUrl)
        //如果episodes为null,写入0，下游可记录为null; 不为null即为1，再记录引用属性
        if (episodes == null) writeInt(0) else {
            writeInt(1)
            writeInt(episodes!!.size)
            for (i in episodes!!) {
                i.writeToParcel(dest, flags)
            }
        }
        // Order here must match createFromParcel: isTopSelect, isLock, score, index, isFinish.
        writeInt(if (isTopSelect) 1 else 0)
        writeInt(if (isLock) 1 else 0)
        writeInt(score)
        writeInt(index)
        writeInt(if (isFinish) 1 else 0)


        writeInt(lessonFinishList.size)
        for (i in lessonFinishList) {
            i.writeToParcel(dest, flags)
        }
    }
}
