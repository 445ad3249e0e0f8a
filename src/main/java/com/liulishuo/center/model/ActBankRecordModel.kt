/*
 * Holds one act bank record; all fields default, giving a no-argument constructor.
 */
package com.liulishuo.center.model

data class ActBankRecordModel(
    var tag: ActBankRecordTag = ActBankRecordTag.ACT_BANK_RECORD_UNKNOWN,
    var description: String = "",
    var createdAt: Long = 0
)
