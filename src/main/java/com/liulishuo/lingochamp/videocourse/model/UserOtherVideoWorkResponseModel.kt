/*
 * Paged response: page (default 1), total (default 0) and a VideoWorkInfoModel list.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.VideoWorkInfoModel

data class UserOtherVideoWorkResponseModel(var page: Int = 1, var total: Int = 0,
                                           var videoWorkInfos: List<VideoWorkInfoModel> = arrayListOf())
