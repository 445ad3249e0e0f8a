package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.video_course.content.State
import com.liulishuo.video_course.content.VideoCourse
import java.io.Serializable
import java.util.ArrayList

/**
 * Six properties are var, so code holding an instance can change its restart flag, state,
 * duration, work-exists flag, cover and dub state after it is built.
 */
data class VideoCourseModel(
        var restart: Boolean = false,
        val id: String = "",
        val title: String = "",
        val localizedTitle: String = "",
        val levelId: String = "",
        val localizedLevelId: String = "",
        var state: State = State.UNKNOWN_STATE,
        var videoDurationMs: Int = 0,
        val albumID: String = "",
        val resource: VideoCourseResourceModel = VideoCourseResourceModel(),
        val sententces: List<VideoSentenceModel> = emptyList(),
        val sourceKind: VideoCourse.VideoSourceKind = VideoCourse.VideoSourceKind.UNKNOWN,
        val youtubeVideoSource: YoutubeVideoSourceModel = YoutubeVideoSourceModel(),
        val copyRight: CopyRightModel = CopyRightModel(),
        val previewEnabled: Boolean = false,
        val forceUsingYtbIframe: Boolean = false,
        val playCount: Long = 0,
        var videoWorkExists: Boolean = false,
        val versionTimestampUsec: Long = 0,
        val album: VideoAlbumModel = VideoAlbumModel(),
        var coverUrl: String = "",
        var dubStateModel: VideoCourseDubStateModel = VideoCourseDubStateModel()) : Parcelable, Serializable {

    /**
     * Zero means no special objects, such as file descriptors, are flagged in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here has a matching read at the same position in createFromParcel; inserting,
     * removing or reordering one shifts every later read.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        // Parcel has no boolean write here, so flags are stored as 1 or 0 and read back as "not
        // zero".
        out.writeInt(if (restart) 1 else 0)
        out.writeString(id)
        out.writeString(title)
        out.writeString(localizedTitle)
        out.writeString(levelId)
        out.writeString(localizedLevelId)
        // Written by name, so the reader's valueOf throws IllegalArgumentException if the name is
        // not a constant of its enum.
        out.writeString(state.name)
        out.writeInt(videoDurationMs)
        out.writeString(albumID)
        resource.writeToParcel(out, i)
        // The count goes first so the reader knows how many sentence records follow; for three
        // sentences it writes 3, then three records.
        out.writeInt(sententces.size)
        for (s in sententces) {
            s.writeToParcel(out, i)
        }
        out.writeString(sourceKind.name)
        youtubeVideoSource.writeToParcel(out, i)
        copyRight.writeToParcel(out, i)
        out.writeInt(if (previewEnabled) 1 else 0)
        out.writeInt(if (forceUsingYtbIframe) 1 else 0)
        out.writeLong(playCount)
        out.writeInt(if(videoWorkExists) 1 else 0)
        out.writeLong(versionTimestampUsec)
        album.writeToParcel(out,i)
        out.writeString(coverUrl)
        // Unlike the other nested models, this goes through writeParcelable, which also records
        // the class, so it needs a class loader to read back.
        out.writeParcelable(dubStateModel, i)
    }

    class Creator : Parcelable.Creator<VideoCourseModel> {
        override fun createFromParcel(parcel: Parcel): VideoCourseModel {
            val restart = parcel.readInt() != 0
            val id = parcel.readString()
            val title = parcel.readString()
            val localizedTitle = parcel.readString()
            val levelId = parcel.readString()
            val localizedLevelId = parcel.readString()
            val state = State.valueOf(parcel.readString())
            val videoDurationMs = parcel.readInt()
            val albumId = parcel.readString()
            val resource = VideoCourseResourceModel.CREATOR.createFromParcel(parcel)
            val senNum = parcel.readInt()
            // Presizing with senNum avoids regrowing the list while the records are read.
            val sentences = ArrayList<VideoSentenceModel>(senNum).apply {
                for (i in 0 until senNum) {
                    this.add(VideoSentenceModel.CREATOR.createFromParcel(parcel))
                }
            }
            val sourceKiond = VideoCourse.VideoSourceKind.valueOf(parcel.readString())
            val videSource = YoutubeVideoSourceModel.CREATOR.createFromParcel(parcel)
            val copyRight = CopyRightModel.CREATOR.createFromParcel(parcel)
            val previewEnable = parcel.readInt() != 0
            val forUsingYtbIframe = parcel.readInt() != 0
            val playCount = parcel.readLong()
            val videoWorkExists = parcel.readInt() != 0
            val version = parcel.readLong()
            val album = VideoAlbumModel.CREATOR.createFromParcel(parcel)
            val coverUrl = parcel.readString()
            // The class loader lets the parcel find the dub-state class named in the data.
            val dubState = parcel.readParcelable<VideoCourseDubStateModel>(VideoCourseModel::class.java.classLoader)
            // Arguments are positional and must follow the constructor's property order.
            return VideoCourseModel(restart, id, title, localizedTitle, levelId,
                    localizedLevelId, state, videoDurationMs, albumId, resource, sentences,
                    sourceKiond, videSource, copyRight, previewEnable, forUsingYtbIframe,
                    playCount, videoWorkExists, version, album, coverUrl, dubState)
        }

        override fun newArray(i: Int): Array<VideoCourseModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<VideoCourseModel> = Creator()
    }

}
