/*
 * Builds course text: a localized lesson-count string, singular or plural by count, and a
 * case-insensitive map from level names to codes, with "all" for any other name.
 */
package com.liulishuo.center.utils

import app.build.AppContextHolder
import com.liulishuo.center.R

object CourseFormatter {

    /**
     * Counts of 0 and 1 both use the one-lesson string, and level and count fill the string's
     * format arguments.
     */
    fun getLessonCountText(level: String?, totalLessonsCount: Int): String {
        return AppContextHolder.getString(
                if (totalLessonsCount > 1)
                    R.string.course_more_than_one_lesson
                else
                    R.string.course_one_lesson,
                level, totalLessonsCount)
    }

    fun toLevelCode(id: String) = when (id.lowercase()) {
        "beginner" -> "1"
        "elementary" -> "2"
        "intermediate" -> "3"
        "advanced" -> "4"
        else -> "all"
    }
}
