/*
 * Callback that adds one activity's weighted score into running totals held in shared FloatRefs,
 * so several accumulators can build one lesson sum.
 */
package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.pc.PremiumCourseLog

import kotlin.jvm.internal.Ref

class PcLessonScoreAccumulator(private val userScore: Ref.FloatRef, private val lessonActivityInfo: LessonActivityInfo, private val totalScore: Ref.FloatRef) :
        Function2<Float, Float, Unit> {
    override fun invoke(fullScore: Float, weight: Float) {
        // For example, score 80, fullScore 100 and weight 0.5 add 40 to userScore and 50 to
        // totalScore.
        userScore.element += lessonActivityInfo.score * weight
        totalScore.element += fullScore * weight
        PremiumCourseLog.debug("PcLessonDispatch", "activityType:" + lessonActivityInfo.activityType + " score:" + lessonActivityInfo.score + " fullScore:" + fullScore + " userscore:" + userScore.element + " totalScore:" + totalScore.element)
    }
}
