/*
 * Builds the lesson data for one activity from an Activity message, then sends it across process
 * boundaries as a Parcel. The secondary constructor sets the core ids. It then fills at most one
 * sentence slot, chosen by the activity type. getSentenceCount totals whichever slots are filled.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back strictly in sequence.
 */
package com.liulishuo.lingochamp.learn.model.course

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.Activity
import com.liulishuo.model.course.SentenceModel

data class ActivityModel(
    val id: String,
    val courseId: String,
    val unitId: String,
    val lessonId: String,
    val lessonFolderPath: String,
    val type: ActivityType.Enum,
    var teachingSentence: SentenceModel? = null,
    var speakingSentence: SentenceModel? = null,
    var rolePlaySentences: List<SentenceModel>? = null
) : Parcelable {
    /**
     * The message's resource_id becomes the id, and the lessonFilePath argument is stored as
     * lessonFolderPath.
     */
    constructor(
        pbActivity: Activity,
        courseId: String,
        unitId: String,
        lessonId: String,
        lessonFilePath: String
    ) :
            this(
                pbActivity.resource_id,
                courseId,
                unitId,
                lessonId,
                lessonFilePath,
                pbActivity.type
            ) {
        // Only one of the three sentence fields is filled here. For any other activity type, all
        // three stay null.
        when (pbActivity.type) {
            ActivityType.Enum.TEACHING -> {
                teachingSentence = SentenceModel(pbActivity.teaching, lessonFolderPath, id)
            }
            ActivityType.Enum.SPEAKING -> {
                speakingSentence = SentenceModel(pbActivity.speaking, lessonFolderPath, id)
            }
            ActivityType.Enum.ROLE_PLAY -> {
                // Each role-play speaker becomes its own SentenceModel, and every one of them
                // shares the activity's single asset.
                rolePlaySentences = pbActivity.role_play.speaker.map { speaker ->
                    SentenceModel(
                        speaker,
                        pbActivity.asset,
                        lessonFolderPath,
                        id
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Counts one each for a teaching or speaking sentence, plus the number of role-play sentences.
     * For example, a role play with 3 speakers gives 0 + 0 + 3 = 3, and a teaching activity gives
     * 1.
     */
    fun getSentenceCount(): Int {
        return (if (teachingSentence == null) 0 else 1) +
                (if (speakingSentence == null) 0 else 1) +
                (rolePlaySentences?.size ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(courseId)
            writeString(unitId)
            writeString(lessonId)
            writeString(lessonFolderPath)
            // The enum is stored by name, so createFromParcel can rebuild it with valueOf.
            writeString(type.name)
            writeParcelable(teachingSentence, flags)
            writeParcelable(speakingSentence, flags)
            // A leading marker tells null apart from an empty list. Null writes only 0. An empty
            // list writes 1 and then a size of 0.
            rolePlaySentences?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { model -> writeParcelable(model, flags) }
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivityModel> {
        override fun createFromParcel(source: Parcel): ActivityModel {
            val id = source.readString()
            val coureId = source.readString()
            val unitId = source.readString()
            val lessonId = source.readString()
            val lessonFolderPath = source.readString()
            // valueOf throws if the stored name does not match any ActivityType.Enum constant.
            val type = ActivityType.Enum.valueOf(source.readString())
            val teachingSentence = source.readParcelable<SentenceModel>(
                ActivityModel::class.java.classLoader
            )
            val speakingSentence = source.readParcelable<SentenceModel>(
                ActivityModel::class.java.classLoader
            )
            // Reads the marker first, and reads the size and items only when the marker is
            // nonzero. This mirrors how writeToParcel wrote the list.
            val rolePlayingSentences = if (source.readInt() != 0) {
                val size = source.readInt()
                Array(size) {
                    source.readParcelable<SentenceModel>(ActivityModel::class.java.classLoader)
                }.toList()
            } else null

            // Each non-null assertion throws if the string read back was null.
            return ActivityModel(
                id!!,
                coureId!!,
                unitId!!,
                lessonId!!,
                lessonFolderPath!!,
                type,
                teachingSentence,
                speakingSentence,
                rolePlayingSentences
            )
        }

        override fun newArray(size: Int): Array<ActivityModel?> {
            return arrayOfNulls(size)
        }
    }
}
