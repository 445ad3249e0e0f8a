/*
 * Wraps a single user activity record, which defaults to an empty one.
 */
package com.liulishuo.center.model

data class UserActivityInfoModel(
    var userActivity: UserActivityModel = UserActivityModel()
)
