/*
 * Mutable data holder for a video work: score, vtt and video URLs, duration in seconds, optional
 * matric and privacy.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.VideoWorkPrivacy

data class VideoWorkRequestModel(
    var score: Int,
    var vttUrl: String,
    var videoId: String,
    var videoUrl: String,
    var durationSec: Int,
    var matric: VideoWorkMatricModel?,
    var privacy: VideoWorkPrivacy
)
