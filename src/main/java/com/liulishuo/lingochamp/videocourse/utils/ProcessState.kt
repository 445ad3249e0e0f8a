package com.liulishuo.lingochamp.videocourse.utils

/** State of the dubbing screen (VideoCourseProcessFragment). */
enum class ProcessState {
    BUFFERING,
    BUFFERED,
    RECORDING,
    COMPOUNDING
}
