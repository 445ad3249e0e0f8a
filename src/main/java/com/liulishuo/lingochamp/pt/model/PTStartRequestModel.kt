package com.liulishuo.lingochamp.pt.model

/**
 * Start request carrying only the unlimited flag, which defaults to false.
 */
data class PTStartRequestModel(val unlimited: Boolean = false)
