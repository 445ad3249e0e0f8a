/*
 * Carries a single rank value, which stays 0 when none is set.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoWorkRankingResponseModel(
    var rank: Int = 0
)
