/*
 * Holds an activity's identity, kinds, state, time window and award package, and decides from
 * state and clock whether it is effective now.
 */
package com.liulishuo.center.model

data class ActivityModel(
    var code: String = "",
    var name: String = "",
    var bizKind: BizKind? = null,
    var actStartAt: Long = 0,
    var actEndAt: Long = 0,
    var activityState: ActState = ActState.UNKNOWN_ACT_STATE,
    var awardRulePkg: AwardRulePackageModel? = null,
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var actKind: ActKind = ActKind.UNKNOWN,
) {
    fun isEffective(): Boolean {
        if (activityState == ActState.ONGOING) {
            // actStartAt and actEndAt are in seconds
            val now = System.currentTimeMillis() / 1000L
            // Both bounds are inclusive, so with actStartAt 100 and actEndAt 200, a now of 200
            // still returns true.
            return actStartAt <= now && now <= actEndAt
        }
        return false
    }
}
