/*
 * Describes a YouTube video and a snippet of it, bounded by start and end times in milliseconds.
 * It can be passed through Android Parcels via the CREATOR companion and also supports Java
 * serialization. Parcel fields go in a fixed order: two strings, then two longs.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class YoutubeVideoSource(
        val youtubeVideoId: String = "",
        val videoSnippetUrl: String = "",
        val snippetStartAtMs: Long = 0,
        val snippetEndAtMs: Long = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(youtubeVideoId)
        out.writeString(videoSnippetUrl)
        out.writeLong(snippetStartAtMs)
        out.writeLong(snippetEndAtMs)
    }

    companion object CREATOR : Parcelable.Creator<YoutubeVideoSource> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them; a null string at either
         * string position makes the matching !! assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): YoutubeVideoSource =
                YoutubeVideoSource(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong())

        override fun newArray(size: Int): Array<YoutubeVideoSource?> = arrayOfNulls(size)
    }

}
