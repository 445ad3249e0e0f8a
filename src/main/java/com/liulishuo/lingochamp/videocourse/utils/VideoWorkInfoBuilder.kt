/*
 * Builds a VideoWorkInfoModel from an upload report record, so a recorded upload can be shown as a
 * video work. The course fields, score, id and time come from the record, the nickname and avatar
 * come from UserHelper.getUser() at build time, and the record itself is passed as the last
 * argument.
 */
package com.liulishuo.lingochamp.videocourse.utils

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.video_course.LevelModel
import com.liulishuo.video_course.UserBriefModel
import com.liulishuo.video_course.VideoCourseInfoModel
import com.liulishuo.video_course.VideoCourseItemModel
import com.liulishuo.video_course.VideoWorkInfoModel
import com.liulishuo.video_course.VideoWorkPrivacy
import com.liulishuo.video_course.VideoWorkReportModel

object VideoWorkInfoBuilder {

    fun toVideoWorkInfo(
        uploadInfo: VideoCourseReportModel,
        model: VideoWorkReportModel?
    ): VideoWorkInfoModel {
        // Upload time is truncated to whole seconds as a string (1699000500 ms gives "1699000").
        // Privacy is matched by enum constant name and falls back to PUBLIC.
        return VideoWorkInfoModel(
            VideoCourseInfoModel(
                coverUrl = uploadInfo.coverUrl,
                id = uploadInfo.courseId,
                level = LevelModel(localizedId = uploadInfo.levelLocalizedId),
                localizedTitle = uploadInfo.localizedTitle,
                videoKind = uploadInfo.source
            ),
            VideoCourseItemModel(
                uploadWorkId = uploadInfo.id,
                score = uploadInfo.score,
                publishedAtSec = (uploadInfo.uploadTimeMs / 1000L).toString(),
                privacy = VideoWorkPrivacy.values()
                    .firstOrNull { it.name == uploadInfo.privacy.name } ?: VideoWorkPrivacy.PUBLIC
            ),
            UserBriefModel(
                nickName = UserHelper.getUser().nick ?: "",
                avatar = UserHelper.getUser().avatar ?: ""
            ),
            uploadInfo
        )
    }
}
