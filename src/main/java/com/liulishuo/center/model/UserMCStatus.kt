package com.liulishuo.center.model

/** Learning status of a master-course lesson (server enum, by name). */
enum class UserMCStatus {
    UNKNOWN,
    UNLEARN,
    LEARNING
}
