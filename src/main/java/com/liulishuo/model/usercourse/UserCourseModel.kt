/*
 * Holds progress through one course: finished and total lesson counts, when it was last played and
 * a sync flag, plus the course itself. Equality and hashing compare all six properties field by
 * field.
 */
package com.liulishuo.model.usercourse

import com.liulishuo.model.course.CourseModel

/**
 * totalLessonsCount is copied from course once, at construction; assigning a different course
 * later does not change it.
 */
class UserCourseModel(

        var course: CourseModel? = null,

        var finishedLessonsCount: Int = 0,

        var courseId: String = "",

        var lastPlayedAt: Long = 0,

        var totalLessonsCount: Int = course?.totalLessonsCount ?: 0,

        var needSync: Int? = 0

) {

    /**
     * The no-argument constructor sets needSync to 1, not the primary default of 0, and
     * totalLessonsCount stays 0 because course is null.
     */
    constructor() : this(null, 0, "", 0, 0, 1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserCourseModel

        if (course != other.course) return false
        if (finishedLessonsCount != other.finishedLessonsCount) return false
        if (courseId != other.courseId) return false
        if (lastPlayedAt != other.lastPlayedAt) return false
        if (totalLessonsCount != other.totalLessonsCount) return false
        if (needSync != other.needSync) return false

        return true
    }

    override fun hashCode(): Int {
        var result = course?.hashCode() ?: 0
        result = 31 * result + finishedLessonsCount
        result = 31 * result + courseId.hashCode()
        result = 31 * result + lastPlayedAt.hashCode()
        result = 31 * result + totalLessonsCount
        // A null needSync hashes the same as 0, so null and 0 collide in hash but are still
        // unequal under equals.
        result = 31 * result + (needSync ?: 0)
        return result
    }

}
