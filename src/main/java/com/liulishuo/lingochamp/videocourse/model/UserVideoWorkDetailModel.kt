/*
 * Wraps one mutable VideoWorkInfoModel, which must be supplied at construction.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.VideoWorkInfoModel

data class UserVideoWorkDetailModel(var videoWork: VideoWorkInfoModel)
