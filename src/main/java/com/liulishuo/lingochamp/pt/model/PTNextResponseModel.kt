/*
 * Holds a next-step response and checks it: isAvailable chooses the warm-up or the next-step check
 * from isWarmup. Each check starts from the base class result and, on failure, appends a reason to
 * status. Activities are read from preloadContent, and the part number is read from cbParam.
 */
package com.liulishuo.lingochamp.pt.model

import java.io.Serializable

class PTNextResponseModel : BasePTResponseModel() {
    var cbParam: CbParamsEntity? = null

    var isWarmup: Boolean = false
    var done: Boolean = false
    var result : PTResultEntityModel? = null
    var suggestedActivityId: List<String>? = null
    var preloadContent: PreloadContent? = null

    val darwinActivities: List<ActivitiesEntity> ?
        get() {
            return preloadContent?.activityContent
        }

    val darwinPreloadActivities: List<ActivitiesEntity> ?
        get() {
            return preloadContent?.activityContent
        }

    val ptPart : Int
        get() {
            // Gives -1 when cbParam is null, which isNextAvailable rejects because it needs ptPart
            // > 0.
            return cbParam?.previousPart ?: -1
        }

    override fun isAvailable(): Boolean {
        return if(isWarmup) isWarmUpAvailable() else isNextAvailable()
    }

    private fun isNextAvailable(): Boolean {
        var isAvailable = super.isAvailable()
        if (isAvailable) {
            // A finished response is valid only with a result; an unfinished one needs a positive
            // part and at least one suggested activity id.
            if (done) {
                isAvailable = if (result != null) {
                    true
                } else {
                    status.appendMessage("返回结果为空")
                    false
                }
            } else {
                if (ptPart <= 0) {
                    // For example, a missing cbParam gives ptPart -1, so this appends a message
                    // containing -1 and marks the response unavailable.
                    status.appendMessage(String.format("返回part无效: %d", ptPart))
                    isAvailable = false
                } else {
                    if (suggestedActivityId == null || suggestedActivityId!!.size <= 0) {
                        status.appendMessage("返回ids数据为空")
                        isAvailable = false
                    }
                }
            }
        }
        return isAvailable
    }

    private fun isWarmUpAvailable(): Boolean {
        var isAvailable = super.isAvailable()
        if (isAvailable) {
            val entities = darwinActivities
            // A warm-up response needs a non-empty activity list, whether the list is null or just
            // empty.
            if (entities == null || entities.isEmpty()) {
                status.appendMessage("返回数据为空")
                isAvailable = false
            }
        }
        return isAvailable
    }

    data class ActivitiesEntity(val id: String, val blob: String) : Serializable

    class CbParamsEntity : Serializable {
        var previousPart = 0
        var ptSubPart = 0
        var warmed = false
    }

    class PreloadContent : Serializable {
        var activityContent: List<ActivitiesEntity>? = null
    }

    companion object {
        const val PART_DEFAULT = 0
        const val PART1 = 1
        const val PART2 = 2
        const val PART3 = 3
    }
}
