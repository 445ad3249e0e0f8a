package com.liulishuo.lingochamp.learn.model

import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.widget.ItemSelectorView

/**
 * courseModel and status default to null, so an item can be built from type alone.
 */
data class LingoSpeakLearnItemModel(
    val type: Int,
    val courseModel: UserCourseModel? = null,
    val status: List<ItemSelectorView.b>? = null
)
