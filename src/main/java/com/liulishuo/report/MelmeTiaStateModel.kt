/*
 * Mutable lesson id with a report-success flag that starts false; every field has a default.
 */
package com.liulishuo.report

data class MelmeTiaStateModel(
    var lessonId: String = "",
    var reportSucc: Boolean = false
)
