package com.liulishuo.lingochamp.pt.model

/** Answer to a placement-test start: the test's timestamp, which names it in every later request. */
data class PTStartResponseModel(val ptTimestampUsec: Long = 0)
