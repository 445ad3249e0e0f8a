package com.liulishuo.lingochamp.videocourse.model

/** The "status" query of video_course/learn_list (LearnLingoVideoFragment's two tabs). */
enum class LearnStatus {
    IN_PROGRESS,
    FINISHED
}
