/*
 * Carries an integer type with an optional course item and filter list, both null by default.
 */
package com.liulishuo.lingochamp.videocourse.model

import filter.CourseItem

data class LearnLingoVideoItemModel(
    val type: Int,
    val courseItem: VideoCourseItemModel? = null,
    val filterList: List<CourseItem>? = null
)
