package com.liulishuo.center.model

/** Kind of doubled offer of a presale product (server enum by name). */
enum class PresaleDoubleType {
    UNKNOWN
}
