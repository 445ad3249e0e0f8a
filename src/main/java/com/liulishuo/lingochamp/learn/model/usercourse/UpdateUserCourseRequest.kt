/*
 * Request body carrying the user course detail to update.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

import androidx.annotation.Keep

@Keep
data class UpdateUserCourseRequest(val course: UserCourseDetailModel)
