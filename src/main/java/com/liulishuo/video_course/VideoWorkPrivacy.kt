package com.liulishuo.video_course

/** Who can see a video work. */
enum class VideoWorkPrivacy {
    UNKNOWN,
    PUBLIC,
    PRIVATE
}
