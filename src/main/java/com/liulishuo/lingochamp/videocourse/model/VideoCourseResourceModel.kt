/*
 * Holds three resource URLs, each defaulting to empty, and carries them through an Android Parcel
 * or Java serialization. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because the strings are read back by position.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VideoCourseResourceModel(
    val zipUrl: String = "",
    val videoUrl: String = "",
    val bgAudioUrl: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(zipUrl)
        out.writeString(videoUrl)
        out.writeString(bgAudioUrl)
    }

    class Creator : Parcelable.Creator<VideoCourseResourceModel> {
        /**
         * Each !! throws if a string reads back as null. writeToParcel never writes null here,
         * since all three fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): VideoCourseResourceModel {
            return VideoCourseResourceModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoCourseResourceModel?> {
            return arrayOfNulls<VideoCourseResourceModel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCourseResourceModel> = Creator()
    }
}
