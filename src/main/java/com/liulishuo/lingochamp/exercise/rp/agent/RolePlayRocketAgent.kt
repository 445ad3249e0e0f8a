/*
 * Supplies the two forced answers for a semi-auto rocket. `buildAnswer` cancels the recording and
 * returns a scorer report with `overall` set to 100. `buildFallbackAnswer` does the same with 0.
 * Neither answer carries any recorded audio, and `onNormalMode` does nothing.
 */
package com.liulishuo.lingochamp.exercise.rp.agent

import android.app.Activity
import answer.Answer
import logging.Logger2
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport

class RolePlayRocketAgent(private val scorerEntity: EngzoAudioScorerArea, activity: Activity) : SemiAutoRocketAgent(activity) {

    override val name: String
        get() = "rp_rocket_agent"

    override fun buildAnswer(): Answer {
        // Cancels any recording in progress. The empty observer ignores the outcome, so the answer
        // is built without waiting for the cancel.
        scorerEntity.cancelRecord().subscribe(CompletionObserver<Boolean> { })
        // Only `overall` is set; every other report field keeps its default.
        val report = EngzoScorerReport().also { report -> report.overall = 100f }
        // The answer carries `AudioStorage.empty()`, so no recording goes with it.
        return ScorerEvent.Report(report, null, AudioStorage.empty()).also {
            Logger2.d("SentenceRepetitionFragment", "rocket createRightAnswer")
        }
    }

    override fun buildFallbackAnswer(): Answer {
        scorerEntity.cancelRecord().subscribe(CompletionObserver<Boolean> { })
        val report = EngzoScorerReport().also { report -> report.overall = 0f }
        return ScorerEvent.Report(report, null, AudioStorage.empty()).also {
            Logger2.d("SentenceRepetitionFragment", "rocket createWrongAnswer")
        }
    }

    override fun onNormalMode() {
    }
}
