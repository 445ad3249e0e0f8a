/*
 * Carries paging and optional filter lists for a video list query, sorted randomly by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoListRequestModel(
    val page: Int,
    val pageSize: Int,
    val tagId: List<String>? = null,
    val levelId: List<String>? = null,
    val categoryId: List<String>? = null,
    val sort: Sort = Sort.RANDOM
)
