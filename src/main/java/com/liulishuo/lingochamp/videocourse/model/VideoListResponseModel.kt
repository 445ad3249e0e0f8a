/*
 * One result page with its total count; the course list defaults to empty.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoListResponseModel(
    val page: Int, val total: Int, val videoCourses: List<VideoCourseItemModel> = emptyList()
)
