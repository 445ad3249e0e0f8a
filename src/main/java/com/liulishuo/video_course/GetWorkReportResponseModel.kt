/*
 * Response wrapper for one video work report, which may be null.
 */
package com.liulishuo.video_course

data class GetWorkReportResponseModel(
        val workReport: VideoWorkReportModel? = null
)
