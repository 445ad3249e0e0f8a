/*
 * Wraps a mutable list of user activity info models, empty by default.
 */
package com.liulishuo.center.model

data class BatchGetUserActivityInfoResponseModel(var userActivities: MutableList<UserActivityInfoModel> = ArrayList())
