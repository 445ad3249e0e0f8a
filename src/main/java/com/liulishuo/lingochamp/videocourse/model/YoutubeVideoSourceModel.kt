/*
 * Holds a YouTube snippet source (channel title, cover and localized title, snippet start and end
 * in ms, snippet URL and video id) so it can be passed either as a Parcelable or through Java
 * serialization. writeToParcel and Creator must keep the same field order, so a field added to one
 * needs adding to the other at the same position.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class YoutubeVideoSourceModel(
    val channelTitle: String = "",
    val channelCoverUrl: String = "",
    val channelLocalizedTitle: String = "",
    val snippetEndAtMs: Long = 0L,
    val snippetStartAtMs: Long = 0L,
    val videoSnippetUrl: String = "",
    var youtubeVideoId: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is fixed: three channel strings, then end before start, then snippet URL and video
     * id, matching createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelTitle)
        out.writeString(channelCoverUrl)
        out.writeString(channelLocalizedTitle)
        out.writeLong(snippetEndAtMs)
        out.writeLong(snippetStartAtMs)
        out.writeString(videoSnippetUrl)
        out.writeString(youtubeVideoId)
    }

    class Creator : Parcelable.Creator<YoutubeVideoSourceModel> {
        override fun createFromParcel(parcel: Parcel): YoutubeVideoSourceModel {
            return YoutubeVideoSourceModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<YoutubeVideoSourceModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeVideoSourceModel> = Creator()
    }
}
