/*
 * Immutable Serializable holder of a priority, target pages, a start/end pair, two behaviour
 * flags, an interval, a ceiling and a type.
 */
package com.liulishuo.lingochamp.home.model

import com.liulishuo.center.task.Const
import java.io.Serializable

data class DialogRuleModel(
        val priority: Int,
        val pages: List<Const.DialogShownPage>,
        val startAt: Long,
        val endAt: Long,
        val shownOtherAfterDismiss: Boolean,
        val coveredByHighPriority: Boolean,
        val shownIntervalMinutes: Int,
        val shownCeiling: Int,
        val type: Const.DialogType
) : Serializable
