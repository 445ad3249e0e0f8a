/*
 * Data holder for a voted flag that stays false unless set.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VoteStateResponseModel(
    var voted: Boolean = false
)
