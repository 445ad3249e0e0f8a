/*
 * Turns a next-step response into a bundle of exercise data: it picks an activity list from the
 * response, converts it with ActivityMapper, maps each activity through DefaultActivityDataMapper
 * with ExerciseType.PT, and keeps the response alongside the results.
 */
package com.liulishuo.lingochamp.pt.model

import app.pt.ActivityMapper
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.util.DefaultActivityDataMapper
import com.liulishuo.lingochamp.exercise.base.util.ExerciseType

class PTNextActivityBundleModel(val response: PTNextResponseModel,
                                val activityDataList: List<ActivityData>) {
    companion object {
        fun from(response: PTNextResponseModel) : PTNextActivityBundleModel {
            val darwinActivities = if (response.isWarmup)
                response.darwinActivities
            else
                response.darwinPreloadActivities
            // The !! throws NullPointerException when preloadContent or its activity list is null,
            // so the response must carry a list before from is called.
            val activities = ActivityMapper.toActivities(darwinActivities!!)

            val dataList = mutableListOf<ActivityData>()
            activities.forEach {
                val exerciseData = DefaultActivityDataMapper.instance.map(
                        it, ExerciseType.PT, null)
                // Activities the mapper returns null for are dropped, so dataList can be shorter
                // than the activity list.
                if (exerciseData != null) {
                    dataList.add(exerciseData)
                }
            }
            return PTNextActivityBundleModel(response, dataList)
        }
    }
}
