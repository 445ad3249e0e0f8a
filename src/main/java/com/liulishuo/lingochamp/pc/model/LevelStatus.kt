package com.liulishuo.lingochamp.pc.model

/** Where the user is in a level: learning its lessons, due for its level test, or done. */
enum class LevelStatus {
    LEARNING,
    LEVEL_TEST,
    COMPLETED
}
