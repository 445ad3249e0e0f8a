/*
 * Wraps one mutable integer studyDurationGoal, which is zero unless set.
 */
package com.liulishuo.model.common

data class DurationGoalModel(
        var studyDurationGoal: Int = 0
)
