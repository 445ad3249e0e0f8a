/*
 * Holds a user's progress in one course and answers lookups over its units and episodes, treating
 * a null list as empty.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import com.liulishuo.model.course.CourseModel

data class UserCourseDetailModel(
    var courseId: String,
    var finished: Boolean,
    var units: List<UserUnitModel>?,
    var episodes: List<UserEpisodeModel>?,
    val course: CourseModel? = null
) {

    /**
     * Returns the first episode whose id matches, or null.
     */
    fun findEpisode(episodeId: String) = episodes?.find {
        it.episodeId == episodeId
    }

    fun getFinishedLessonsCount(): Int {
        var total = 0

        units?.forEach {
            // Sums the per-unit lists, so an id listed in two units counts twice.
            total += it.finishedLessonIds.size
        }

        return total
    }

    fun isLessonFinish(lessonId: String): Boolean {
        units?.forEach {
            if (it.finishedLessonIds.contains(lessonId)) {
                return true
            }
        }

        return false
    }
}
