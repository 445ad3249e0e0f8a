/*
 * Response holding an optional course, its status (published by default) and an optional string.
 */
package com.liulishuo.lingochamp.learn.model.course

import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.course.CourseStatus

data class CourseDetailResponseModel(
    var course: CourseModel? = null,
    var status: CourseStatus = CourseStatus.PUBLISHED,
    var pbString: String? = null
)
