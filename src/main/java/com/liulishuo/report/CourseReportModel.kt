/*
 * Holds one course report as a type tag, optional per-kind report payloads and a report time
 * string.
 */
package com.liulishuo.report

import java.io.Serializable

/**
 * Every property has a default, so an empty instance starts as UNKNOWN with all payloads null.
 */
data class CourseReportModel(
        var type: ReportType = ReportType.UNKNOWN,
        var videoCourse: VideoCourseReportModel? = null,
        var melmeTia: MelmeTiaReportModel? = null,
        var premiumCourse: PremiumCourseReportModel? = null,
        var reportAt: String? = null
): Serializable
