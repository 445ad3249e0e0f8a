package com.liulishuo.center.model

/** Kind of a countdown (server enum by name). */
enum class CountdownType {
    UNKNOWN
}
