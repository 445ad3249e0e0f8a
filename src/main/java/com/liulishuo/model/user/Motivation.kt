package com.liulishuo.model.user

/** Why the user learns (profile field "motivation"); UNKNOWN when not given. */
enum class Motivation {
    UNKNOWN
}
