/*
 * Carries the timestamp and mutable options for a next-step request; only ptTimestampUsec takes
 * part in the generated equals, hashCode and copy, because the other fields are declared in the
 * body.
 */
package com.liulishuo.lingochamp.pt.model

import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel

data class PTNextRequestModel(val ptTimestampUsec: Long) {
    var warmupOption: Int = 0
    var unlimited: Boolean = false
    var cbParam: PTNextResponseModel.CbParamsEntity? = PTNextResponseModel.CbParamsEntity()
    var answer: List<AnswerModel> = emptyList()

    /**
     * Reports only the cbParam fields, printing null for each when cbParam is null.
     */
    override fun toString(): String {
        return "previousPart:${cbParam?.previousPart} ptSubPart:${cbParam?.ptSubPart} warmed:${cbParam?.warmed} "
    }

    companion object {
        const val FORCE_WARM_UP = 1
        const val SKIP_WARM_UP = 2
        const val NONE = 0
    }
}
