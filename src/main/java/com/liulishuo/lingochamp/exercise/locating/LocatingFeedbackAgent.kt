/*
 * Feedback agent for the locating exercise: it passes the presenter, retry and coin counts, sound
 * effects and an optional follow-up task to CommonFeedbackAgent, typed with Int like the Result2
 * that LocatingResultAgent.evaluate returns.
 */
package com.liulishuo.lingochamp.exercise.locating

import app.task2.AsyncTask
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.CommonFeedbackAgent
import app.locating.LocatingPresenter

internal class LocatingFeedbackAgent(
    entity: LocatingPresenter,
    retryCount: Int,
    coinCount: Int,
    soundEffectManager: SoundEffectManager,
    asyncTask: AsyncTask?
) :
    CommonFeedbackAgent<Int>(entity, retryCount, coinCount, soundEffectManager, asyncTask) {
    override var name: String = "locating_result_feedback_agent"
}
