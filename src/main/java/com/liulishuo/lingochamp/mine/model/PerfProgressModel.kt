/*
 * Carries level, goal level and study-goal settings as an immutable value; every field has a
 * default, and only goalLevelIndex starts nonzero.
 */
package com.liulishuo.lingochamp.mine.model

data class PerfProgressModel(val levelIndex: Int = 0,
                             val goalLevelIndex: Int = 7,
                             val dailyGoalStudyTime: Int = 0,
                             val weeklyGoalStudyDay: Int = 0,
                             val goalLevelDesc: String = "",
                             val goalDayCount: Int = 0)
