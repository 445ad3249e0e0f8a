/*
 * Response carrying the user's current level index, which defaults to 0.
 */
package com.liulishuo.lingochamp.pc.model

data class PcCurrLevelResponseModel(
        val levelIndex: Int = 0
)
