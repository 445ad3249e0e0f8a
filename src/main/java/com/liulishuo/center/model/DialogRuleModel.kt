/*
 * Serializable dialog display rule combining a priority, target pages, start and end times kept as
 * raw strings, an interval in minutes, a shown ceiling and a dialog type.
 */
package com.liulishuo.center.model

import com.liulishuo.center.task.Const.DialogShownPage
import com.liulishuo.center.task.Const.DialogType

import java.io.Serializable

data class DialogRuleModel(
    val priority: Int,
    val pages: List<DialogShownPage>,
    val startAt: String,
    val endAt: String,
    val shownOtherAfterDismiss: Boolean,
    val coveredByHighPriority: Boolean,
    val shownIntervalMinutes: Int,
    val shownCeiling: Int,
    val type: DialogType
):Serializable
