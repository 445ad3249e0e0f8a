package com.liulishuo.model.usercourse

/** Kind of speaking course in the user's learn lists, sent as the `kind` query value. */
enum class MelmeTiaKind {
    NORMAL,
    TOP_SELECT
}
