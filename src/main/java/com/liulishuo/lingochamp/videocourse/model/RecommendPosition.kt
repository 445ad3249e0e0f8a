package com.liulishuo.lingochamp.videocourse.model

/** The "position" query of video_course/foru. */
enum class RecommendPosition {
    GUESS_YOU_LIKE
}
