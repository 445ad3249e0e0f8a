/*
 * Holds a serializable snapshot of PT progress, which PTCache.savePtState persists. The index and
 * part fields default to -1, progress starts at 1 with a max of 0, and remainResumeTimes starts at
 * 2. Each instance gets its own default answerMap, but copy() shares the same map object.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import java.io.Serializable

data class PTState(
    val activityIds: List<String> = emptyList(),

    var activityIndex: Int = -1,

    var isWarmUp: Boolean = false,

    var lastPartIsWarmUp: Boolean = false,
    
    var part: Int = -1,
    
    var lastPart: Int = -1,
    
    val callbackParams: PTNextResponseModel.CbParamsEntity? = null,
    
    val answerMap: MutableMap<String, AnswerModel> = mutableMapOf(),
    
    var remainResumeTimes: Int = 2,
    
    val progressInPartOrWarmUp: Progress = Progress(
        progress = Progress.ACTIVITY_STARTING_PROGRESS,
        max = 0,
    ),
    
    var ptTimestampUsec: Long = 0,
    
    var ptUnlimited: Boolean = false,
) : Serializable {

    /**
     * Leaves out activity ids, the index, callback params, answers and progress.
     */
    override fun toString(): String {
        return "isWarmUp:${isWarmUp} part:${part} lastPart:$lastPart remainResumeTimes:$remainResumeTimes ptTimestampUsec:$ptTimestampUsec ptUnlimited:$ptUnlimited"
    }

}
