package com.liulishuo.center.model

/** Business line of a campaign activity (server enum by name). */
enum class BizKind {
    UNKNOWN
}
