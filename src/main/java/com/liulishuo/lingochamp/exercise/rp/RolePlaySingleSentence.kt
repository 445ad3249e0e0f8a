/*
 * Represents one line of a role-play dialog: its audio id and local audio path, the
 * ScorableSentence used to grade it, and whether the user speaks this line. equals and hashCode
 * cover all four fields, so two sentences match only when every field matches. writeToParcel and
 * SingleSentenceCreator use the same field order: two strings, the parcelable sentence, then the
 * flag as an int.
 */
package com.liulishuo.lingochamp.exercise.rp

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.scorer.model.ScorableSentence

/**
 * 对话中某一句
 */
class RolePlaySingleSentence(
    val audioId: String,
    val audioPath: String,
    val scorerSentence: ScorableSentence,
    val isUserRole: Boolean //代表该句音频是用户要扮演的
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RolePlaySingleSentence> = SingleSentenceCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * scorerSentence is compared with its own equals, so that method decides whether two otherwise
     * identical lines are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RolePlaySingleSentence) return false

        val that = other as RolePlaySingleSentence?

        if (audioId != that!!.audioId) return false
        if (audioPath != that.audioPath) return false
        if (scorerSentence != that.scorerSentence) return false
        return if (isUserRole != that.isUserRole) false else true
    }

    override fun hashCode(): Int {
        var result = audioId.hashCode()
        result = 31 * result + audioPath.hashCode()
        result = 31 * result + scorerSentence.hashCode()
        // The flag adds 1 for true and 0 for false, the same mapping used when parceling.
        result = 31 * result + if (isUserRole) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RolePlaySingleSentence(audioId=$audioId, audioPath=$audioPath, scorerSentence=$scorerSentence, isUserRole=$isUserRole)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(audioId)
        out.writeString(audioPath)
        // writeParcelable stores the class name along with the object. readParcelable then needs a
        // class loader that can find ScorableSentence, which is why the reader passes this class's
        // loader.
        out.writeParcelable(scorerSentence, flags)
        // The flag is written as 1 or 0. The reader treats any nonzero value as true.
        out.writeInt(if (isUserRole) 1 else 0)
    }

    class SingleSentenceCreator : Parcelable.Creator<RolePlaySingleSentence> {
        override fun createFromParcel(parcel: Parcel): RolePlaySingleSentence {
            return RolePlaySingleSentence(
                audioId = parcel.readString()!!,
                audioPath = parcel.readString()!!,
                scorerSentence = parcel.readParcelable(RolePlaySingleSentence::class.java.classLoader)!!,
                isUserRole = parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<RolePlaySingleSentence?> {
            return arrayOfNulls<RolePlaySingleSentence>(i)
        }
    }
}
