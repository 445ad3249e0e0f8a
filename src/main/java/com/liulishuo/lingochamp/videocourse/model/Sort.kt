package com.liulishuo.lingochamp.videocourse.model

/** Order of video_course/list (VideoListRequestModel.sort). */
enum class Sort {
    RANDOM
}
