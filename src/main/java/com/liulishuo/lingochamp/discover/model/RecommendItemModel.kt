/*
 * Pairs a course with an int type; the companion holds the known type values.
 */
package com.liulishuo.lingochamp.discover.model

import com.liulishuo.model.course.CourseModel

data class RecommendItemModel(val type: Int,
                              val course: CourseModel) {

    // Identity equality instead of the generated structural one
    override fun equals(other: Any?): Boolean {
        // Any.equals compares references, so two items with the same type and course are equal
        // only if they are the same instance.
        return super.equals(other)
    }

    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_COURSE = 1
    }
}
