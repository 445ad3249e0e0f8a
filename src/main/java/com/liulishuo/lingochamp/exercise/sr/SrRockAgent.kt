/*
 * Supplies ready-made answers for the semi-automatic rocket flow without any recording:
 * buildAnswer produces a report scored 100 and buildFallbackAnswer one scored 0. Both first
 * disable answering on the recording entity and ignore the result. Neither answer carries user
 * audio.
 */
package com.liulishuo.lingochamp.exercise.sr

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import exercise.RecordingScorerEntity
import logging.Logger2

class SrRockAgent(
    private val entity: RecordingScorerEntity,
    activity: Activity
) : SemiAutoRocketAgent(activity) {

    private val agentName = "sr_rock_agent"

    override fun buildAnswer(): Answer {
        entity.disableAnswering()
            .subscribe(CompletionObserver<Boolean> {})
        // Only overall is set, and every other report field keeps the value EngzoScorerReport's
        // constructor gives it.
        val report = EngzoScorerReport()
        report.overall = 100f
        // A synthetic answer carries no user audio.
        val result = ScorerEvent.Report(report, null, AudioStorage.empty())
        Logger2.d("SentenceRepetitionFragment", "rocket createRightAnswer")
        return result
    }

    override fun buildFallbackAnswer(): Answer {
        entity.disableAnswering()
            .subscribe(CompletionObserver<Boolean> {})
        val report = EngzoScorerReport()
        report.overall = 0f
        val result = ScorerEvent.Report(report, null, AudioStorage.empty())
        Logger2.d("SentenceRepetitionFragment", "rocket createWrongAnswer")
        return result
    }

    override fun onNormalMode() {}

    override val name: String
        get() = agentName
}
