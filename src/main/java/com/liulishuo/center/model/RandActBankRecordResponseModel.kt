/*
 * Response wrapper holding one ActBankRecordModel, null by default.
 */
package com.liulishuo.center.model

data class RandActBankRecordResponseModel(
    var record: ActBankRecordModel? = null
)
