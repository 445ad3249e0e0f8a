package com.liulishuo.model.user

/** Names of the Alix AI teacher; ALIX is the default. */
object AlixTeacherName {
    const val ALIX = "Alix"
}
