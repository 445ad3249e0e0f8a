/*
 * Pairs studyDurationGoal with studyDurationGoalAllowChangeAt; both are mutable integers
 * defaulting to zero.
 */
package com.liulishuo.model.common

data class DurationGoalWithChangeAtModel(
        var studyDurationGoal: Int = 0,
        var studyDurationGoalAllowChangeAt: Int = 0
)
