/*
 * Data holder for a vote count, which reads 0 until set.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoWorkVoteCountResponseModel(
    var count: Int = 0
)
