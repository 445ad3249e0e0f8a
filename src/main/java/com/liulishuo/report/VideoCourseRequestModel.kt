/*
 * Pairs a course id with a work id; both must be given, as neither has a default.
 */
package com.liulishuo.report

data class VideoCourseRequestModel(
        var courseId: String,
        var workId: String
)
