/*
 * Response holding check-in records together with total and currentPae integer values.
 */
package com.liulishuo.lingochamp.mine.model

data class CheckInRecordResponseModel(
    val total: Int,
    val currentPae: Int,
    val data: List<CheckInRecordModel>
)
