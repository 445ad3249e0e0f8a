/*
 * Groups a work item with its course info, the user brief and an optional report, each defaulting
 * to an empty instance.
 */
package com.liulishuo.video_course

import com.liulishuo.report.VideoCourseReportModel

data class VideoWorkInfoModel(
        val videoCourseInfo: VideoCourseInfoModel = VideoCourseInfoModel(),
        val videoWork: VideoCourseItemModel = VideoCourseItemModel(),
        val userBrief: UserBriefModel = UserBriefModel(),
        val workReportModel: VideoCourseReportModel? = null
)
