/*
 * Supplies generated answers for the match exercise: buildAnswer returns the expected boolean from
 * MatchData, and buildFallbackAnswer returns its negation, which evaluate grades as a failure.
 */
package com.liulishuo.lingochamp.exercise.match

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

class MatchRocketAgent(
    private val matchData: MatchData,
    activity: Activity
) : SemiAutoRocketAgent(activity) {

    override val name: String
        get() = "match_rocket_agent"

    override fun onNormalMode() {
    }

    override fun buildAnswer(): Answer {
        return Answer.MatchAnswer(matchData.answer)
    }

    override fun buildFallbackAnswer(): Answer {
        return Answer.MatchAnswer(!matchData.answer)
    }
}
