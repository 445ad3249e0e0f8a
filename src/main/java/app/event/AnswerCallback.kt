package app.event

import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent

/**
 * The lesson host's receiver of exercise events (view begin/end, answers). The callback runs once
 * the host has taken the event in.
 */
interface AnswerCallback {
    fun onActivityEventGenerated(event: CCEvent, callback: Runnable)
}
