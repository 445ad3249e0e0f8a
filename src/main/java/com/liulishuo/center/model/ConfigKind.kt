package com.liulishuo.center.model

/** Kind of a server config entry (server enum, by name). */
enum class ConfigKind {
    INVALID,
    PRESALE
}
