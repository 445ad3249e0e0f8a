package com.liulishuo.center.model

/** Unit of a time span (server enum by name). */
enum class UnitKind {
    UNKNOWN_UNIT_KIND
}
