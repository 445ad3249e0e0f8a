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

/** Saved progress can be continued: the saved state and the next activities both loaded. */
fun PTData.isPtDataReady(): Boolean = state != null && !activityDataList.isNullOrEmpty()
