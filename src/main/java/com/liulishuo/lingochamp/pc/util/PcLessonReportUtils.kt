package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.pc.model.PcLessonReportModel

/**
 * Written from its callers (PcLessonExerciseActivity): stars earned by a lesson score, 0 to 3.
 */
object PcLessonReportUtils {
    fun calculateStars(model: PcLessonReportModel): Int = when {
        model.score >= 90 -> 3
        model.score >= 75 -> 2
        model.score >= 60 -> 1
        else -> 0
    }
}
