/*
 * String constants naming three actions: joining a channel, ending a lesson, and a timeout.
 */
package com.liulishuo.alix.model

object ActionFormat {
    const val JOIN_CHANNEL = "join_channel"
    const val END_LESSON = "end_lesson"
    const val TIMEOUT = "timeout"
}
