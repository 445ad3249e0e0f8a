/*
 * Response wrapper carrying one user course detail.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

data class UserCourseDetailResponseModel(val course: UserCourseDetailModel)
