/*
 * Holds one level test: its id, the activities to play, and a mutable list that collects the
 * scored test activities.
 */
package com.liulishuo.lingochamp.lt.activity

import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.lt.model.TestActivity

data class LevelTest(val id: String, val activityList: List<ActivityData>,
                     val testActivityList: ArrayList<TestActivity>)
