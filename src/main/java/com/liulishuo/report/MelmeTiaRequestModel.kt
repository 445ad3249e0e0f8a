/*
 * Mutable data class pairing a course id with a lesson id; both are required.
 */
package com.liulishuo.report

data class MelmeTiaRequestModel(
    var courseId: String,
    var lessonId: String
)
