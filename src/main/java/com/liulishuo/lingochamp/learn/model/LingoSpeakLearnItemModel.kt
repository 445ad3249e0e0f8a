/*
 * Pairs an integer type with an optional user course and an optional status list.
 */
package com.liulishuo.lingochamp.learn.model

import com.liulishuo.model.usercourse.UserCourseModel
import app.melmetia.MelmeTiaItem

data class LingoSpeakLearnItemModel(
    val type: Int,
    val courseModel: UserCourseModel? = null,
    val status: List<MelmeTiaItem>? = null
)
