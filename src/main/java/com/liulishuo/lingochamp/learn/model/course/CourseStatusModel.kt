/*
 * Course ownership flag plus a mutable in-learn-list flag, both defaulting to false.
 */
package com.liulishuo.lingochamp.learn.model.course

data class CourseStatusModel(
        val owned: Boolean = false,
        var inLearnList: Boolean = false
)
