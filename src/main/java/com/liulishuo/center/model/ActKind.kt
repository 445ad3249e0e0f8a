package com.liulishuo.center.model

/** Kind of a campaign activity (server enum by name). */
enum class ActKind {
    UNKNOWN
}
