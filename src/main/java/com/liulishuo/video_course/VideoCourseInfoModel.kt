/*
 * Describes one video course: titles, covers, level, play count, duration and video source, with
 * YouTube details nested. Every field has a default, so a no-argument instance is valid, and state
 * and videoKind hold enum constant names as strings.
 */
package com.liulishuo.video_course

import android.os.Parcelable
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.video_course.content.State
import com.liulishuo.video_course.content.VideoCourse
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Java serialization succeeds only if nested LevelModel, YoutubeVideoSource and any non-null
 * category are serializable too.
 */
@Parcelize
data class VideoCourseInfoModel(
    val channelCoverUrl: String = "",
    val coverUrl: String = "",
    val id: String = "",
    val level: LevelModel = LevelModel(),
    val localizedTitle: String = "",
    val playCount: String = "",
    var state: String = State.ONLINE_STATE.name,
    val title: String = "",
    val videoDurationMs: Long = 0,
    val videoKind: String = VideoCourse.VideoSourceKind.UNKNOWN.name,
    val videoUrl: String = "",
    val youtubeVideoSource: YoutubeVideoSource = YoutubeVideoSource(),
    val category: CategoryModel? = null
) : Parcelable, Serializable
