/*
 * Data holder for a video work id, an empty string by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VoteStateRequestModel(
    var videoWorkId: String = ""
)
