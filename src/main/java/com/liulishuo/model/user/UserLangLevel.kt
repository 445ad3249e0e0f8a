package com.liulishuo.model.user

/** The user's level in the study language (server enum by name); UNKNOWN when not given. */
enum class UserLangLevel {
    UNKNOWN
}
