/*
 * Supplies answers for the semi-automatic rocket path. buildAnswer returns the fragments in stored
 * order marked correct, while buildFallbackAnswer returns a shuffled copy marked incorrect.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

class SentenceRocketAgent(private val data: SentenceFragmentsData,
                          activity: Activity
) : SemiAutoRocketAgent(activity) {
    override val name: String = "sentence_fragments_rocket_agent"

    override fun buildFallbackAnswer(): Answer {
        // shuffled returns a new list and leaves data.fragments unchanged; the answer is marked
        // false even if the shuffle happens to keep the original order.
        return Answer.SentenceFragmentsAnswer(data.fragments.shuffled(), false)
    }

    override fun buildAnswer(): Answer.SentenceFragmentsAnswer {
        return Answer.SentenceFragmentsAnswer(data.fragments, true)
    }

    override fun onNormalMode() {
    }
}
