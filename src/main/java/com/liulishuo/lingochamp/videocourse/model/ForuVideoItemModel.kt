/*
 * Pairs an integer type tag with an optional video course item, null by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class ForuVideoItemModel(
    val type: Int,
    val videoItemModel: VideoCourseItemModel? = null
)
