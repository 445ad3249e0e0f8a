/*
 * Mutable Serializable pair of a count and a timestamp, both starting at zero.
 */
package com.liulishuo.lingochamp.home.model

import java.io.Serializable

data class DialogRuleRecordModel(
        var shownTimes: Int = 0,
        var lastShownAt: Long = 0L
) : Serializable
