/*
 * Holds a lesson and session record; every property has a default, so a no-argument constructor
 * exists.
 */
package com.liulishuo.lingochamp.web.model

data class LibraUserRecordModel(
        var lessonId: String = "",
        var sessionId: String = "",
        var status: String = "",
        var sessionDurationMsec: Float = 0f
)
