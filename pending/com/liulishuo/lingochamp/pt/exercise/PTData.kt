package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.exercise.base.data.ActivityData

/**
 * source data for render UI of pt.
 */
data class PTData(
    var activityDataList: List<ActivityData>?,
    val state: PTState?,
) {
}
