/*
 * Records a user's code, activity and state there, plus five Long timestamps that default to 0
 * when unset.
 */
package com.liulishuo.center.model

data class UserActivityModel(
    var code: String = "",
    var activity: ActivityModel? = null,
    var userActState: UserActState? = UserActState.UNKNOWN_USER_ACT_STATE,
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var signupAt: Long = 0,
    var accomplishAt: Long = 0,
    var redeemedAt: Long = 0
)
