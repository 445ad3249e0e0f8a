/*
 * Describes one lesson in a level, with progress fields that can change, and passes it between
 * components either as a Parcelable or a Serializable. showType is partly derived from type, order
 * from kind, and kindName picks a localized label each time it is read. Only constructor
 * properties take part in the data-class equality and are written to the Parcel. Derived or
 * assigned body properties are rebuilt on recreation.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcel
import android.os.Parcelable
import app.build.AppContextHolder
import com.liulishuo.core_course.SessionKind
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.pc.R
import lesson.session.codeOf
import java.io.Serializable

data class PCLessonModel(
    val id: String,
    val name: String,
    val type: SessionType.Enum,
    val kind: SessionKind.Enum,
    val localizedName: String,
    var isFinished: Boolean = false,
    var stars: Int = 0,
    var bestScore: Int = 0,
    var firstGroupItem: Boolean = false
) : Serializable, Parcelable {

    /**
     * A lesson of type PRESENTATION or SUPPORT always reports the matching constant, whatever was
     * assigned. Other types return the stored value, which defaults to PRESENTATION. For example,
     * a SUPPORT lesson set to DEFAULT still reads SUPPORT.
     */
    var showType: LessonShowType = LessonShowType.PRESENTATION
        get() {
            return when (type) {
                SessionType.Enum.PRESENTATION, SessionType.Enum.SUPPORT -> {
                    LessonShowType.valueOf(type.name)
                }
                else -> {
                    field
                }
            }
        }
    /**
     * Computed once at construction from kind and not parceled, so it is recomputed after
     * unparceling.
     */
    var order: Int = codeOf(kind)

    /**
     * Kinds without their own string fall back to the listening label.
     */
    val kindName: String
        get() {
            return AppContextHolder.getString(
                when (kind) {
                    SessionKind.Enum.LISTENING -> R.string.pc_listening
                    SessionKind.Enum.VOCABULARY -> R.string.pc_vocabulary
                    SessionKind.Enum.DIALOG -> R.string.pc_Dialogue
                    SessionKind.Enum.LETTERS_AND_NUMBERS -> R.string.pc_letters_numbers
                    SessionKind.Enum.GRAMMAR -> R.string.pc_grammar
                    SessionKind.Enum.SPEAKING -> R.string.pc_speaking
                    SessionKind.Enum.MATCHING -> R.string.pc_matching
                    SessionKind.Enum.READING -> R.string.pc_reading
                    SessionKind.Enum.LESSON_DICTATION -> R.string.pc_dictation
                    SessionKind.Enum.VIDEO -> R.string.pc_video
                    else -> R.string.pc_listening
                }
            )
        }

    /**
     * The write order must match the reads in createFromParcel. Because showType is not written, a
     * value assigned to a lesson of another type reverts to PRESENTATION after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(kind.name)
        parcel.writeString(localizedName)
        parcel.writeInt(if (isFinished) 1 else 0)
        parcel.writeInt(stars)
        parcel.writeInt(bestScore)
        parcel.writeInt(if (firstGroupItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PCLessonModel> {
        override fun createFromParcel(parcel: Parcel): PCLessonModel {
            // A null string or an unknown enum name throws here instead of producing a partial
            // model.
            return PCLessonModel(
                parcel.readString()!!,
                parcel.readString()!!,
                SessionType.Enum.valueOf(parcel.readString()!!),
                SessionKind.Enum.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PCLessonModel?> {
            return arrayOfNulls(size)
        }
    }
}
