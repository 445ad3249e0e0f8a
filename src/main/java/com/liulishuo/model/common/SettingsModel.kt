/*
 * All three fields are nullable and default to null, so an unset value stays distinct from false,
 * zero or empty.
 */
package com.liulishuo.model.common

data class SettingsModel(
        var studyDailyRemind: Boolean? = null,
        var studyDailyRemindAt: Int? = null,
        var levelId: String? = null
)
