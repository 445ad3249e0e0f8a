/*
 * A course counts as in the plan when any course is returned.
 */
package com.liulishuo.center.api

data class CourseInPlanResponseModel(val courses: List<Any> = kotlin.collections.emptyList()) {
    val isInPlan: Boolean
        get() = courses.isNotEmpty()
}
