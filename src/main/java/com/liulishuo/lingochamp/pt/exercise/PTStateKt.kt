/*
 * Extension helpers over PTState and PTData track the position in the activity list, the part or
 * warm-up progress counter, saved answers and the remaining resume count. The activity helpers
 * assume calls in the order reset, then advance, then read the current id.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel

internal val PTState.activityCount
    get() = activityIds.size

internal val PTState.isActivitiesFinished
    /**
     * Gives Java callers isActivitiesFinished() instead of the default getter name; with three
     * ids, index 3 counts as finished.
     */
    @JvmName("isActivitiesFinished")
    get() = activityIndex >= activityIds.size

/**
 * Valid only while 0 ≤ activityIndex < activityIds.size, so after resetActivityIndex the caller
 * must advance first (-1 becomes 0).
 */
internal fun PTState.currentActivityId() = activityIds[activityIndex]

internal fun PTState.isFirstActivity() = activityIndex == 0

internal fun PTState.advanceActivity() {
    activityIndex++
}

internal fun PTState.resetActivityIndex() {
    activityIndex = -1
}

internal fun PTState.incrementProgress() {
    progressInPartOrWarmUp.progress++
}

internal fun PTState.initDefaultProgress() {
    progressInPartOrWarmUp.progress = 1
    progressInPartOrWarmUp.max = 25
}

internal fun PTState.initProgress(max: Int) {
    progressInPartOrWarmUp.progress = 1
    progressInPartOrWarmUp.max = max
}

internal typealias ActivityId = String

internal fun PTState.saveAnswer(id: ActivityId, answer: AnswerModel) {
    answerMap[id] = answer
}

/**
 * A null state counts as zero resumes left, and a null or empty activityDataList also blocks
 * resuming.
 */
internal val PTData.canResume: Boolean
    get() = (state?.remainResumeTimes ?: 0) > 0 && activityDataList.isNullOrEmpty().not()

/**
 * The postfix decrement returns the count before consuming it: with 2 left it returns 2 and leaves
 * 1.
 */
internal fun PTState.consumeResumeTimes(): Int = remainResumeTimes--
