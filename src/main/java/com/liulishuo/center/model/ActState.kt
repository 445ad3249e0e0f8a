package com.liulishuo.center.model

/** State of a campaign activity (server enum by name). */
enum class ActState {
    UNKNOWN_ACT_STATE,
    ONGOING
}
