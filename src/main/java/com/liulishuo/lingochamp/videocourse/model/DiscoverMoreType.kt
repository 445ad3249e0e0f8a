package com.liulishuo.lingochamp.videocourse.model

/** Kind of a "discover more" entry in the video library (DiscoverMoreModel.type). */
enum class DiscoverMoreType {
    UNKNOWN,
    LINGO_VIDEO
}
