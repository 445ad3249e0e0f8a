/*
 * One page of user courses, with a total count and the current page number.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import com.liulishuo.model.usercourse.UserCourseModel

data class UserCoursePageModel(
    val total: Int,
    val currentPage: Int,
    val data: List<UserCourseModel>
)
