package com.liulishuo.lingochamp.pc.model

/**
 * Display category of a lesson, each constant carrying its own name.
 */
enum class LessonShowType(var showType: String) {
    PRESENTATION("PRESENTATION"),
    SUPPORT("SUPPORT"),

    LEVEL_TEST("LEVEL_TEST"),
    DEFAULT("DEFAULT")
}
