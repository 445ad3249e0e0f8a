package com.liulishuo.center.model

/** Kind of a user action event sent to the server (by name). */
enum class Kind {
    UNKNOWN,
    FORU_ACTION,
    VIDEO_WORK_PLAY_ACTION,
    VIDEO_WORK_VOTE_ACTION,
    VIDEO_WORK_UNVOTE_ACTION
}
