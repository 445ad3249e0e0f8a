/*
 * Holds one video course work item and converts it to and from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must handle the same fields in the same order, because a Parcel
 * stores values by position, not by name. The nullable upload id is written after a 0/1 presence
 * flag, and privacy is stored as its enum name.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VideoCourseItemModel(
        val id: String = "",
        val uploadWorkId: Long? = null,
        val publishedAtSec: String = "0",
        val score: Int = 0,
        val videoCourseId: String = "",
        var videoWorkUrl: String = "",
        var localVideoWorkPath: String? = null,
        var vttUrl: String = "",
        var voteCount: Int = 0,
        val playCount: Int = 0,
        var privacy: VideoWorkPrivacy = VideoWorkPrivacy.UNKNOWN
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The flag lets the reader tell null from a real id: null writes only 0, while 42 writes 1
        // and then 42.
        if (uploadWorkId != null) {
            out.writeInt(1)
            out.writeLong(uploadWorkId)
        } else {
            out.writeInt(0)
        }
        out.writeString(publishedAtSec)
        out.writeInt(score)
        out.writeString(videoCourseId)
        out.writeString(videoWorkUrl)
        out.writeString(localVideoWorkPath)
        out.writeString(vttUrl)
        out.writeInt(voteCount)
        out.writeInt(playCount)
        // The reader rebuilds this with valueOf, which throws if the stored name matches no
        // VideoWorkPrivacy constant.
        out.writeString(privacy.name)
    }

    class Creator : Parcelable.Creator<VideoCourseItemModel> {
        /**
         * Reads follow the write order exactly. Each !! throws if its string comes back null; only
         * localVideoWorkPath is read as nullable.
         */
        override fun createFromParcel(parcel: Parcel) = VideoCourseItemModel(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                VideoWorkPrivacy.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<VideoCourseItemModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCourseItemModel> = Creator()
    }
}
