/*
 * Describes one video course entry, giving every constructor field a non-null default. A missing
 * value therefore becomes an empty string, zero, a default nested model or an UNKNOWN enum rather
 * than null.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.content.State
import com.liulishuo.video_course.content.VideoCourse

data class VideoCourseItemModel(
        val channelCoverUrl: String = "",
        val coverUrl: String = "",
        val id: String = "",
        val level: LevelModel = LevelModel(),
        val localizedTitle: String = "",
        val playCount: Long = 0,
        val state: State = State.UNKNOWN_STATE,
        val suggestion: SuggestionModel = SuggestionModel(),
        val title: String = "",
        val videoDurationMs: Long = 0,
        val videoKind: VideoCourse.VideoSourceKind = VideoCourse.VideoSourceKind.UNKNOWN,
        val videoUrl: String = "",
        val youtubeVideoSource: YoutubeVideoSourceModel = YoutubeVideoSourceModel(),
        val category: CategoryModel = CategoryModel()) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore these
     * fields. Transient marks their backing fields, so serializers that honour that modifier skip
     * them.
     */
    @Transient var isPlayEnded: Boolean = false
    @Transient var playPosition: Long = 0
}
