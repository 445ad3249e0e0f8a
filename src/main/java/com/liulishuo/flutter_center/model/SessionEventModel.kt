/*
 * Holds one session event's identifiers, duration and kind fields, each defaulting to an empty
 * string or zero except lang.
 */
package com.liulishuo.flutter_center.model

import com.liulishuo.center.helper.UserHelper
import enums.Lang
import java.util.Locale

/**
 * Without an explicit lang, each construction reads the current user's study language, uppercases
 * it with Locale.ROOT, and maps it to a Lang.Enum constant; valueOf throws if nothing matches.
 */
data class SessionEventModel(
        val activityID: String = "",
        val courseID: String = "",
        val lessonID: String = "",
        val levelID: String = "",
        val milestoneID: String = "",
        val unitID: String = "",
        val videoCourseID: String = "",
        val duration: Double = 0.0,
        val kind: String = "",
        val bussinessKind: String = "",
        val sessionKind: String = "",
        val sessionType: String = "",
        val activityType: Int = 0,
        val lang: String = Lang.Enum.valueOf(UserHelper.getUser().getStudyLanguage().uppercase(Locale.ROOT)).name
)
