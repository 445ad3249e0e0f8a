/*
 * Holds the IDs and details of one audio event, with empty, zero or false defaults so that any
 * field can be left out.
 */
package com.liulishuo.flutter_center.model

data class AudioEventModel(
    val activityID: String = "",
    val courseID: String = "",
    val lessonID: String = "",
    val levelID: String = "",
    val unitID: String = "",
    val duration: Double = 0.0,
    val kind: String = "",
    val bussinessKind: String = "",
    val audioID: String = "",
    val isUserAudio: Boolean = false,
    val activityType: Int = 0
)
