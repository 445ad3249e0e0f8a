/*
 * Supplies the rocket agent's preset answers for oral reading. Each build first cancels any
 * recording on the scorer area. It then wraps a new EngzoScorerReport in a ScorerEvent.Report with
 * a null audio path and empty AudioStorage. buildAnswer sets overall to 100 and
 * buildFallbackAnswer sets it to 0. onNormalMode does nothing.
 */
package com.liulishuo.lingochamp.exercise.or

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import logging.Logger2

class OrRockAgent(private val entity: EngzoAudioScorerArea, activity: Activity)
    : SemiAutoRocketAgent(activity) {

    private val agentName = "or_rock_agent"

    override fun onNormalMode() {

    }

    override fun buildAnswer(): Answer {

        // Cancels the recording on the same scorer area the answer agent uses, so the preset
        // answer replaces any spoken attempt in progress.
        entity.cancelRecord().subscribe(CompletionObserver<Boolean> {})
        val report = EngzoScorerReport()
        // overall is the only field set; every other report field keeps the value the constructor
        // gives it.
        report.overall = 100F

        return ScorerEvent.Report(report, null, AudioStorage.empty()).apply {
            Logger2.debug("OralReadingFragment", "rocket createRightAnswer")
        }
    }

    override fun buildFallbackAnswer(): Answer {
        entity.cancelRecord().subscribe(CompletionObserver<Boolean> {})
        val report = EngzoScorerReport()
        // Same shape as buildAnswer, differing only in the overall score of 0.
        report.overall = 0F
        return ScorerEvent.Report(report, null, AudioStorage.empty())
                .apply {
                    Logger2.debug("OralReadingFragment", "rocket createWrongAnswer")
                }
    }

    override val name: String get() {
        return agentName
    }
}
