/*
 * Holds one selectable daily-duration option, whose selected flag is mutable.
 */
package com.liulishuo.lingochamp.sp.model

data class SpPlanHowLongModel(
        val title: String,
        var selected: Boolean = false,
        var timeByDay: Int = 0
)
