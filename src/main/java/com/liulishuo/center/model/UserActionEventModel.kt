/*
 * Holds one user action event. Its defaults fill in a random UUID code and the current time, and
 * every payload field starts null.
 */
package com.liulishuo.center.model

import java.util.TimeZone
import java.util.UUID

/**
 * Defaults are evaluated on each construction. timeOffset is the zone's raw offset in milliseconds
 * and ignores daylight saving, so UTC+8 gives 28800000.
 */
data class UserActionEventModel(
        var code: String = UUID.randomUUID().toString(),
        var kind: Kind = Kind.UNKNOWN,
        // seconds since the epoch
        var eventAt: Long = System.currentTimeMillis() / 1000,
        var timeOffset: Long = TimeZone.getDefault().rawOffset.toLong(),
        var videoWorkPlay: VideoWorkPlayModel? = null,
        var videoWorkVote: VideoWorkVoteModel? = null,
        var videoWorkUnvote: VideoWorkUnVoteModel? = null,
        var foruAction: ForuActionModel? = null,
        var messageCenterEnter: MessageCenterEnterModel? = null
)
