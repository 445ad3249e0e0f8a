package com.liulishuo.center.model

/** Tag of an activity bank record (server enum, by name). */
enum class ActBankRecordTag {
    ACT_BANK_RECORD_UNKNOWN,
    ACT_BANK_RECORD_SHUANGDAN_FUDAI_1,
    ACT_BANK_RECORD_SHUANGDAN_FUDAI_2
}
