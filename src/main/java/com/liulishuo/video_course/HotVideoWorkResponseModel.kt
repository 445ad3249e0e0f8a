/*
 * One page of video work entries, with the page number and page size.
 */
package com.liulishuo.video_course

data class HotVideoWorkResponseModel(
        val videoWorkInfo: MutableList<VideoWorkInfoModel> = mutableListOf(),
        val page: Int = 0,
        val pageSize: Int = 0
)
