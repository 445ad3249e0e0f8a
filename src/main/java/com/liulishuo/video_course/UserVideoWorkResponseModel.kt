/*
 * Carries one page of video works with a total count; page starts at 1.
 */
package com.liulishuo.video_course

data class UserVideoWorkResponseModel
    (
    val page: Int = 1,
    val total: Int = 0,
    val workVideos: MutableList<VideoWorkInfoModel> = mutableListOf()
)
