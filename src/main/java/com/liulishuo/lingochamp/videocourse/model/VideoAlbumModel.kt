/*
 * Describes a video album by seven string fields, all empty by default, and can travel as an
 * Android Parcelable or through Java serialization. A parcel stores values by position, with no
 * names, so writeToParcel and the CREATOR must agree on field order.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VideoAlbumModel(val channelId: String = "", val coverUrl: String = "",
                           val description: String = "",
                           val id: String = "", val localizedDescription: String = "",
                           val localizedTitle: String = "",
                           val title: String = "") : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, so adding or moving a field needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeString(coverUrl)
        out.writeString(description)
        out.writeString(id)
        out.writeString(localizedDescription)
        out.writeString(localizedTitle)
        out.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoAlbumModel> = object : Parcelable.Creator<VideoAlbumModel> {
            override fun createFromParcel(parcel: Parcel): VideoAlbumModel {
                // readString returns a nullable String, and each !! asserts a value that was
                // written from a non-null property.
                return VideoAlbumModel(parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VideoAlbumModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
