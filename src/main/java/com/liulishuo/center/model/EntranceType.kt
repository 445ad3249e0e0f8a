package com.liulishuo.center.model

/** Where a purchase or study-plan flow was entered from (server and link enum, by name). */
enum class EntranceType {
    INVALID,
    SETTING,
    STUDYPLAN,
    SIGNUP,
    BANNER,
    POPUP,
    LEARN_POPUP,
    PC_STAR_MAP,
    ALIX_TRAIL,
    EASTER_ACTIVITY,
    STUDY_RECORD,
    TOP_SELECTED
}
