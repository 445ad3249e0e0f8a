package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.pc.model.PcLessonReportModel

/**
 * Written from its callers (PcLessonCongraDialog): the rating of a lesson score, 0 (improve) to 4
 * (excellent); levels 1 to 3 are average, good and great.
 */
object LessonLevelHelper {
    fun getLevel(model: PcLessonReportModel?): Int {
        val score = model?.score ?: 0
        return when {
            score < 60 -> 0
            score < 75 -> 1
            score < 85 -> 2
            score < 95 -> 3
            else -> 4
        }
    }
}
