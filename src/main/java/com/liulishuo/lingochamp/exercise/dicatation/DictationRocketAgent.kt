/*
 * Builds the answers submitted for the current dictation sentence: each checked stem becomes a
 * CheckedStem and every other stem a LabelStem, wrapped in a VacanciesAnswer.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import android.app.Activity
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillAnswer
import answer.Answer

class DictationRocketAgent(private val processor: DictationProgress,
                           activity: Activity
) : SemiAutoRocketAgent(activity) {
    override val name: String = "dictation_rocket_agent"

    override fun onNormalMode() {

    }

    override fun buildAnswer(): Answer {
        val stems =processor.currentSentence.stems.map {
            if (it.checked) {
                // The stem text is used as the input too, so this stem matches its reference.
                SentenceFillAnswer.Stem.CheckedStem(it.text, it.text)
            } else {
                SentenceFillAnswer.Stem.LabelStem(it.text)
            }
        }

        return VacanciesAnswer(SentenceFillAnswer(stems))
    }

    override fun buildFallbackAnswer(): Answer {
        val stems =processor.currentSentence.stems.map {
            if (it.checked) {
                // The input " ? " is compared with the stem text, so unless that text is " ? "
                // itself the stem is graded wrong.
                SentenceFillAnswer.Stem.CheckedStem(" ? ", it.text)
            } else {
                SentenceFillAnswer.Stem.LabelStem(it.text)
            }
        }
        return VacanciesAnswer(SentenceFillAnswer(stems))
    }
}
