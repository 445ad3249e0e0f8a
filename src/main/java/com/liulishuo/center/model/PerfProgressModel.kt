/*
 * Holds current and goal level indexes, study goals, a goal description and a day count; every
 * field has a default, goal level 7.
 */
package com.liulishuo.center.model

data class PerfProgressModel(
        val levelIndex: Int = 0,
        val goalLevelIndex: Int = 7,
        val dailyGoalStudyTime: Int = 0,
        val weeklyGoalStudyDay: Int = 0,
        val goalLevelDesc: String = "",
        val goalDayCount: Int = 0
)
