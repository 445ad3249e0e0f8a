/*
 * Carries one scored speech event as an immutable value: the activity, course, lesson, level and
 * unit identifiers, audio details, spoken text, score and language.
 */
package com.liulishuo.flutter_center.model

import enums.Lang

/**
 * Every property has a default, so a no-argument constructor exists and callers can set only some
 * fields by name.
 */
data class ScorerEventModel(
    val activityID: String = "",
    val courseID: String = "",
    val lessonID: String = "",
    val levelID: String = "",
    val unitID: String = "",
    val duration: Double = 0.0,
    val kind: String = "",
    val bussinessKind: String = "",
    val audioID: String = "",
    val spokenText: String = "",
    val score: Double = 0.0,
    val activityType: Int = 0,
    val audioURL: String = "",
    val lang: Lang.Enum = Lang.Enum.EN,
)
