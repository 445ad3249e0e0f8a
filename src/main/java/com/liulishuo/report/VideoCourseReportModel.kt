/*
 * Describes one video course report as a Serializable data class, so it can pass whole through
 * Java serialization; every property is a mutable var with a default, so a caller can build an
 * empty report and fill it in later.
 */
package com.liulishuo.report

import app.build.BuildInfo
import com.liulishuo.video_course.VideoWorkPrivacy
import java.io.Serializable

/**
 * Defaults for version and uploadTimeMs are read when each instance is built, so two default
 * reports can differ.
 */
data class VideoCourseReportModel(
        var id: Long = 0L,
        var courseId: String = "",
        var version: String = BuildInfo.instance.buildChannel,
        var title: String = "",
        var localizedTitle: String = "",
        var sentences: List<SentenceReportModel>? = null,
        var scoreReport: ScoreReportModel = ScoreReportModel(),
        var sentenceWords: List<Map<String, Any>>? = null,
        var videoUrl: String = "",
        var vttUrl: String = "",
        var score: Int = 0,
        var duration: Int = 0,
        var privacy: VideoWorkPrivacy = VideoWorkPrivacy.UNKNOWN,
        var sharedUid: String? = null,

        // 本地的视频位置
        var videoPath: String = "",
        var vttPath: String = "",

        var status: Int = 2,
        var uploadTimeMs: Long = System.currentTimeMillis(),

        var coverUrl: String = "",
        var levelLocalizedId: String = "",
        var source: String = ""
) : Serializable
