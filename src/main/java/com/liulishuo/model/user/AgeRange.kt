package com.liulishuo.model.user

/** Age bracket of the profile (server enum, by name). */
enum class AgeRange {
    UNKNOWN_AGE,
    A18_24,
    A25_34,
    A35_44,
    A45_54
}
