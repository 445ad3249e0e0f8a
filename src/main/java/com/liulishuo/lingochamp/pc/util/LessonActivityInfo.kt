/*
 * Serializable per-activity result from the old lesson cache; when sentenceModel is left null, the
 * migrator writes no sentence report for that activity.
 */
package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.pc.model.PcLessonSentenceModel

import java.io.Serializable

data class LessonActivityInfo(
        var activityId: String,
        var activityType: Int,
        var score: Float,
        var sentenceModel: PcLessonSentenceModel? = null
) : Serializable
