/*
 * Records one played activity with its score and audio, and where it sits by course, unit, lesson
 * and episode.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import com.liulishuo.lingochamp.EpisodeType

class UserActivityModel(
    var activityResourceId: String,
    var playedAt: Long = 0,
    var score: Int = 0,
    var audioUrl: String? = null,
    var audioPath: String? = null,
    var courseId: String? = null,
    var unitId: String? = null,
    var lessonId: String? = null,
    var episodeId: String,
    var episodeType: Int = EpisodeType.Enum.UNKNOWN.value
) {
    /**
     * The no-argument constructor sets the required ids to empty strings and the episode type to
     * UNKNOWN.
     */
    constructor() : this("", 0L, 0, null, null, null, null, null, "", EpisodeType.Enum.UNKNOWN.value)
}
