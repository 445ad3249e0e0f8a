/*
 * itemType is 1 whenever the list exists, even when it is empty (0 items still gives 1), and 0
 * only when it is null.
 */
package com.liulishuo.lingochamp.learn.model

import com.liulishuo.model.usercourse.UserCourseModel

data class LearnHomeItemModel(
        var myCourseList: MutableList<UserCourseModel>? = null
) {
    // 1：有课程列表，0：没有课程列表
    val itemType
        get() = if (myCourseList != null) 1 else 0
}
