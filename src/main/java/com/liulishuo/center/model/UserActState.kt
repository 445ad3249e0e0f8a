package com.liulishuo.center.model

/** State of the user in an activity (server enum, by name). */
enum class UserActState {
    UNKNOWN_USER_ACT_STATE,
    ONGOING,
    ACCOMPLISH
}
