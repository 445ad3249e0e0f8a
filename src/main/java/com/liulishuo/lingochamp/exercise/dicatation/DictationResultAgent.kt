/*
 * Collects the answers of a dictation exercise, grades them as a round and keeps a history for
 * output. Each incoming answer is queued in pendingAnswers. evaluate turns the queued
 * VacanciesAnswer items into HTML sentence results via buildFeedback, stores a copy of the queue
 * with the round outcome in answerHistory and empties the queue. buildOutput later maps that
 * history into AnswerModel objects, and onStep keeps the DictationProgress index in step with the
 * agent's steps.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import android.text.TextUtils
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.DictationAnswer
import com.liulishuo.lingochamp.exercise.base.data.answerup.NestedAnswerDetail
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillAnswer
import com.liulishuo.lingochamp.exercise.base.entity.view.TextResultFeedbackView
import com.liulishuo.ui.utils.DrawUtils
import answer.Answer
import answer.Result2
import logging.Logger2
import kotlin.math.ceil

class DictationResultAgent(private val processor: DictationProgress,
                           private val dictationData: DictationData,
                           private val activityId: String,
                           holder: AgentFactory,
                           config: ActivityConfig
) : ActivityConfigAgent(holder, config) {

    /**
     * One less than the sentence count; onStep subtracts the step from it to get the sentence
     * index.
     */
    override val priority: Int
        get() = dictationData.sentenceList.size - 1

    private val punctuation = setOf('.', '?', '!', ':', ',')

    private val pendingAnswers = ArrayList<Answer>()
    private val answerHistory = ArrayList<AnswerListWithCorrect>()

    override fun shouldHandleAnswer(answer: Answer): Boolean {
        Logger2.debug("DictationFragment", "dispatchAnswered $answer")
        // Each answer is queued until evaluate drains the queue; the return value depends only on
        // whether the processor is on its last sentence.
        pendingAnswers.add(answer)
        return !processor.isLast
    }

    override fun onStep(step: Int) {
        super.onStep(step)

        // Example: with 5 sentences priority is 4, so step 4 selects index 0 and step 0 selects
        // index 4.
        val i = priority - step
        processor.setCurrentIndex(i)
    }

    override fun evaluate(answer: Answer): Result2<List<TextResultFeedbackView.SentenceResult>> {
        // The answer argument is not read; the whole pending queue is graded, and entries that are
        // not VacanciesAnswer are left out of grading.
        val feedback = buildFeedback(pendingAnswers.filterIsInstance<VacanciesAnswer>())
        // The queue is copied because it is cleared on the next line; the stored flag is true only
        // when the round met the pass threshold.
        answerHistory.add(AnswerListWithCorrect(ArrayList(pendingAnswers), feedback is Result2.Success))
        pendingAnswers.clear()
        Logger2.debug("DictationFragment", "onAnsweredResult $feedback")
        return feedback
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        // Each history entry becomes one AnswerModel. Every stored answer is cast to
        // VacanciesAnswer, and only its CheckedStems become AnswerDetail pairs of the typed input
        // and whether it matches; correct is the round outcome, not a per-stem one.
        val out = answerHistory.map {
            AnswerModel().apply {
                dictation = DictationAnswer().apply {
                    answers = it.list.map {
                        NestedAnswerDetail(
                                (it as VacanciesAnswer).sentenceFillAnswer.stems.filterIsInstance<SentenceFillAnswer.Stem.CheckedStem>().map {
                                    AnswerDetail(it.input, it.matchesIgnoringPunctuation())
                                })
                    }
                    correct = it.correct
                }
                activityId = this@DictationResultAgent.activityId
            }
        }

        Logger2.info("DictationFragment", "prepareOutput $out,outputHelperModels:$outputHelperModels")

        return out
    }

    data class AnswerListWithCorrect(val list: ArrayList<Answer>, val correct: Boolean)

    fun buildFeedback(answers: List<VacanciesAnswer>): Result2<List<TextResultFeedbackView.SentenceResult>> {
        /**
         * Empty input is drawn as a red question mark, and a trailing punctuation mark is split
         * off in grey, so "Tset!" gives red "Tset" and grey "!"; typed text sits inside CDATA
         * sections.
         */
        fun wrongAnswerHtml(stem: SentenceFillAnswer.Stem.CheckedStem): String {
            return if (TextUtils.isEmpty(stem.input)) {
                "<font color=\"${wrongColor}\"> ? </font>"
            } else if (punctuation.contains(stem.input.last())) {
                val answerPart = stem.input.substring(0, stem.input.length - 1)
                val punctuationPart = stem.input.last()

                """
                    <font color="${wrongColor}"><![CDATA[${answerPart}]]></font>
                    <font color="${greyColor}"><![CDATA[${punctuationPart}]]></font>
                """.trimIndent()
            } else {
                "<font color=\"${wrongColor}\"><![CDATA[${stem.input}]]></font>"
            }
        }

        fun rightAnswerHtml(stem: SentenceFillAnswer.Stem.CheckedStem): String {
            // Only reached after matchesIgnoringPunctuation returned true, which requires
            // non-empty input, so last() always has a character to read.
            return if (punctuation.contains(stem.input.last())) {
                val answerPart = stem.input.substring(0, stem.input.length - 1)
                val punctuationPart = stem.input.last()
                """
                <font color="${rightColor}"><![CDATA[${answerPart}]]></font>
                <font color="${greyColor}"><![CDATA[${punctuationPart}]]></font>
            """.trimIndent()
            } else {
                "<font color=\"${rightColor}\"><![CDATA[${stem.input}]]></font>"
            }
        }

        var correctCount = 0

        val result = answers.map { answer ->
            val buffer = StringBuilder()
            var resultCorrect = true
            answer.sentenceFillAnswer.stems.forEach { stem ->
                if (buffer.isNotEmpty()) {
                    buffer.append(" ")
                }

                when (stem) {
                    is SentenceFillAnswer.Stem.CheckedStem -> {
                        if (stem.matchesIgnoringPunctuation()) {
                            buffer.append(rightAnswerHtml(stem))
                        } else {
                            buffer.append(wrongAnswerHtml(stem))
                            resultCorrect = false
                        }
                    }
                    is SentenceFillAnswer.Stem.LabelStem -> {
                        buffer.append(stemHtml(stem))
                    }
                }
            }

            if (resultCorrect) {
                correctCount++
            }

            TextResultFeedbackView.SentenceResult(buffer.toString(), resultCorrect)
        }

        /**
         * A round passes when at least half the sentences are fully right, rounded up: 3 sentences
         * need 2, 4 need 2, and an empty list needs 0 and so passes.
         */
        val minimalCorrectCount = ceil(answers.size / 2.0)

        if (correctCount >= minimalCorrectCount) {
            return Result2.Success(result)
        } else {
            return Result2.Failure(result)
        }
    }

    /**
     * Label stems are fixed sentence text and are always drawn in grey.
     */
    fun stemHtml(stem: SentenceFillAnswer.Stem.LabelStem): String {
        return "<font color=\"${greyColor}\"><![CDATA[${stem.text}]]></font>"
    }

    private val wrongColor: Int
    private val rightColor: Int
    private val greyColor: Int

    /**
     * Resolves the three colour resources once, when the agent is built.
     */
    init {
        val drawUtils = DrawUtils
        wrongColor = drawUtils.getColor(R.color.lc_red)
        rightColor = drawUtils.getColor(R.color.lc_jade)
        greyColor = drawUtils.getColor(R.color.lc_grey_80)
    }
}
