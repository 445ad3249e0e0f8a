/*
 * Wraps hot video courses, defaulting to an empty list rather than null.
 */
package com.liulishuo.lingochamp.videocourse.model

data class HotVideoResponseModel(
    val hotVideoCourses: List<VideoCourseItemModel> = emptyList()
)
