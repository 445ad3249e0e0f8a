/*
 * Carries a report request as a type plus optional per-kind request payloads.
 */
package com.liulishuo.report

/**
 * Unlike the report model, type has no default and the class is not Serializable.
 */
data class CourseReportRequestModel(
        var type: ReportType,
        var videoCourse: VideoCourseRequestModel? = null,
        var melmeTia: MelmeTiaRequestModel? = null,
        var premiumCourse: PremiumCourseRequestModel? = null
)
