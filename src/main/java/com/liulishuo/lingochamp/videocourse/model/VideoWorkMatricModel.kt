/*
 * Holds a work's integrity value and report. When the Gson instance honours Expose annotations,
 * the Expose flags set to false keep id, courseId and uploadWorkId out of both serialization and
 * deserialization.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.video_course.VideoWorkReportModel
import com.google.gson.annotations.Expose

class VideoWorkMatricModel {
    @Expose(
        serialize = false,
        deserialize = false
    )
    var id = 0
    var integrity = 0f
    var workReport: VideoWorkReportModel? = null

    @Expose(
        serialize = false,
        deserialize = false
    )
    @Deprecated("deprecated from 2.6.0, see uploadWorkId")
    var courseId: String = ""

    @Expose(
        serialize = false,
        deserialize = false
    )
    var uploadWorkId: Long? = 0L
}
