/*
 * Carries the lesson, unit and level IDs, with the score defaulting to 0.
 */
package com.liulishuo.lingochamp.pc.model

import java.io.Serializable

data class PcLessonResultRequestModel(val lessonId: String, val unitId: String, val levelId: String, val score: Int = 0) : Serializable
