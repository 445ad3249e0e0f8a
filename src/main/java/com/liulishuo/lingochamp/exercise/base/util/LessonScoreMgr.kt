/*
 * Scores a lesson by summing points per answer. Each AnswerModel is routed by activity type:
 * speaking types use a band lookup, dictation uses a five-point deduction, and all other types use
 * a points table indexed by the answer's position. The tables are read-only companion state, and
 * computeLessonScore ties them together. An empty list scores 0.
 */
package com.liulishuo.lingochamp.exercise.base.util

import answer.AnswerModelHelper.isCorrect
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.NestedAnswerDetail
import kotlin.math.max

class LessonScoreMgr {

    companion object {

        /**
         * Contiguous ranges starting at 0, matched with an inclusive floor and an exclusive
         * ceiling; the last ceiling is Int.MAX_VALUE, so every non-negative score finds a band.
         */
        private val scoreTable = arrayListOf(
            ScoreRange(0f, 0, 70),
            ScoreRange(3.8f, 70, 80),
            ScoreRange(4.2f, 80, 86),
            ScoreRange(4.5f, 86, 90),
            ScoreRange(5f, 90, Int.MAX_VALUE)
        )

        /**
         * Points by answer position: index 0 is the first answer and index 1 the second.
         * Single-entry types score only their first answer, and later positions score nothing.
         * Example: MULTI_CHOICE_PICTURE_1 with both answers correct earns 5 + 2 = 7.
         */
        private val activityScores: Map<Int, Array<Float>> = object : HashMap<Int, Array<Float>>() {
            init {
                put(
                    ActivityType.Enum.MULTI_CHOICE_PICTURE_1.value,
                    arrayOf(
                        5f,
                        2f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_PICTURE_2.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_PICTURE_3.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_1.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_1A.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_2.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_2A.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value,
                    arrayOf(
                        8f,
                        4f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_4A.value,
                    arrayOf(
                        5f,
                        2f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_4B.value,
                    arrayOf(
                        5f,
                        2f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_5.value,
                    arrayOf(8f)
                )
                put(
                    ActivityType.Enum.AUDIO_MATCHING.value,
                    arrayOf(8f)
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_6.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_6A.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.MULTI_CHOICE_QUESTION_7.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.CLICK_AND_DRAG.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.TEXT_SEQUENCE.value,
                    arrayOf(
                        20f,
                        10f
                    )
                )
                put(
                    ActivityType.Enum.CLOZE.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.LOCATING.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
                put(
                    ActivityType.Enum.SPOT_ERRORS.value,
                    arrayOf(
                        20f,
                        10f
                    )
                )
                put(
                    ActivityType.Enum.SENTENCE_FRAGMENTS.value,
                    arrayOf(
                        10f,
                        5f
                    )
                )
            }

        }

        // Each sentence with at least one wrong answer costs one of five points.
        private fun scoreDictation(answers: List<NestedAnswerDetail>): Float {
            var failed = 0
            for (nestedAnswerDetail in answers) {
                if (nestedAnswerDetail.nestedAnswer.any { !it.correct }) {
                    failed++
                }
            }

            // Clamped at zero: two failing sentences give 3, and seven give 0 rather than -2.
            return max(0f, 5f - failed)
        }

        /**
         * Returns null, worth no points, for an unlisted type, a position outside its array, or an
         * invalid answer.
         */
        private fun lookupActivityScore(isValid: Boolean, activityType: Int, index: Int): Float? {
            if (activityScores.containsKey(activityType)) {
                val scores = activityScores[activityType]!!
                if (index < scores.size && index >= 0) {
                    if (isValid) {
                        return scores[index]
                    }
                }
            }

            return null
        }

        /**
         * Returns the first range that contains score. Example: 85 lies in 80 to 86 and gives 4.2,
         * while 86 gives 4.5. Negative scores match nothing and return null.
         */
        fun getBandScore(score: Int): Float? {
            scoreTable.forEach {
                if (score >= it.floor && score < it.ceiling) {
                    return it.score
                }
            }
            return null
        }

        /**
         * Items that are not AnswerModel are skipped but still use up an index.
         */
        fun computeLessonScore(activityData: ActivityData, answers: List<Any>): Float {
            var score = 0f
            for ((i, answer) in answers.withIndex()) {
                if (answer is AnswerModel) {
                    val answerModel = answer
                    // Mutates the caller's answer, and every branch below reads this overwritten
                    // value rather than the type the answer arrived with.
                    answerModel.activityType = activityData.order
                    var value: Number? = null
                    if (answerModel.activityType == ActivityType.Enum.SENTENCE_REPETITION.value) {
                        // Only the last answer counts, and toInt truncates its score: 79.9 becomes
                        // 79 and gets 3.8, while a missing score becomes 0 and gets 0.
                        if (i == answers.size - 1) {
                            value =
                                getBandScore((answerModel.sentenceRepetition?.score ?: 0f).toInt())
                        }
                    } else if (answerModel.activityType == ActivityType.Enum.ORAL_READING.value) {
                        if (i == answers.size - 1) {
                            value = getBandScore((answerModel.oralReading?.score ?: 0f).toInt())
                        }
                    } else if (answerModel.activityType == ActivityType.Enum.ROLE_PLAY.value) {
                        if (i == answers.size - 1) {
                            value = getBandScore((answerModel.rolePlay?.score ?: 0f).toInt())
                        }
                    } else if (answerModel.activityType == ActivityType.Enum.DICTATION.value) {
                        // Dictation is scored once, from the first answer only.
                        if (i == 0) {
                            value = scoreDictation(answerModel.dictation.answers)
                        }
                    } else {
                        // The same activity earns different points for its first and second
                        // answers because position i selects the entry.
                        value = lookupActivityScore(
                            isCorrect(answerModel),
                            answerModel.activityType,
                            i
                        )
                    }

                    // A null from any branch leaves the total unchanged.
                    if (value != null) {
                        score += value.toFloat()
                    }
                }
            }

            return score
        }


    }
}
