/*
 * Serializable bundle for one lesson: its lesson, unit and level ids, its activity data and a
 * mutable list of per-activity results.
 */
package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.exercise.base.data.ActivityData

import java.io.Serializable

data class PcLessonExercise(val lessonId: String,
                            val unitId: String,
                            val levelId: String,
                            val activityList: List<ActivityData>,
                            val lessonActivityInfos: ArrayList<LessonActivityInfo>) : Serializable
