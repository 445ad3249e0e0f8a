/*
 * Holds one clip of the presentation video (an id, a millisecond range and the sentence to be
 * scored) and carries it through a Parcel with its fields in a fixed order.
 */
package com.liulishuo.lingochamp.exercise.present

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.scorer.model.ScorableSentence

class VideoClip(
        val id: String,
        private val _startTimeMills: Long,
        val endTimeMills: Long,
        val sentence: ScorableSentence
) : Parcelable {
    /**
     * Clamps a negative stored start to 0, so -200 reads as 0; the clamp applies only on read, not
     * to the stored value.
     */
    val startTimeMills: Long get() = if (_startTimeMills < 0) 0L else _startTimeMills

    override fun describeContents() = 0

    /**
     * Compares the stored start rather than the clamped one, so clips stored with -200 and with 0
     * differ even though both read as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoClip) return false

        if (id != other.id) return false
        if (_startTimeMills != other._startTimeMills) return false
        if (endTimeMills != other.endTimeMills) return false
        if (sentence != other.sentence) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + _startTimeMills.hashCode()
        result = 31 * result + endTimeMills.hashCode()
        result = 31 * result + sentence.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoClip(id=$id, _startTimeMills=$_startTimeMills, endTimeMills=$endTimeMills, sentence=$sentence)"
    }

    /**
     * Writes the raw stored start; the order id, start, end, sentence must match VideoClipCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(_startTimeMills)
        dest.writeLong(endTimeMills)
        dest.writeParcelable(sentence, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoClip> = VideoClipCreator()
    }

    class VideoClipCreator : Parcelable.Creator<VideoClip> {
        /**
         * Arguments are evaluated left to right, so the two readLong calls fill start and then
         * end, in the order they were written.
         */
        override fun createFromParcel(source: Parcel) = VideoClip(
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                source.readParcelable<ScorableSentence>(VideoClip::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<VideoClip>(size)
    }
}
