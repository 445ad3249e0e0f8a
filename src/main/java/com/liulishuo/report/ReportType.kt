package com.liulishuo.report

/** Kind of lesson report (CourseReportModel.type); UNKNOWN marks "not cached yet". */
enum class ReportType {
    UNKNOWN,
    SPEAK_COURSE,
    PREMIUM_COURSE,
    VIDEO_COURSE
}
