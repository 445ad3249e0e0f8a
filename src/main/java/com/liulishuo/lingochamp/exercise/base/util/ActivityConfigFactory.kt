/*
 * Builds the ActivityConfig for one activity in two stages. First, a base builder chosen by
 * exercise type sets the retry, repeat, feedback, submit, trial and score-display flags. Then
 * createConfig adjusts that builder for the numeric activity type and session and builds it. Each
 * create*Config helper returns a new builder, so changes made in one createConfig call never carry
 * into the next. Activity types are checked against ActivityType.Enum values in a fixed sequence,
 * each match returns at once, and unlisted types keep the base settings.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig

class ActivityConfigFactory {
    companion object {

        /**
         * Base for LT exercises; it matches the PT base and differs from the PC base only in
         * showScore(false).
         */
        fun createLtConfig(): ActivityConfig.Builder {
            return ActivityConfig.Builder().retryEnabled(false)
                .repeatable(false)
                .showFeedback(true)
                .limitTime(0)
                .retryTimes(0)
                .autoSubmit(false)
                .trialMode(false)
                .showScore(false)
        }

        /**
         * Base for PC exercises, the only non-trial base that turns score display on.
         */
        fun createPcConfig(): ActivityConfig.Builder {
            return ActivityConfig.Builder().retryEnabled(false)
                .repeatable(false)
                .showFeedback(true)
                .limitTime(0)
                .retryTimes(0)
                .autoSubmit(false)
                .trialMode(false)
                .showScore(true)
        }

        fun createPtConfig(): ActivityConfig.Builder {
            return ActivityConfig.Builder().retryEnabled(false)
                .repeatable(false)
                .showFeedback(true)
                .limitTime(0)
                .retryTimes(0)
                .autoSubmit(false)
                .trialMode(false)
                .showScore(false)
        }

        /**
         * Base for trial tests: it enables retry, repeat, auto-submit, trial mode and score
         * display, and, unlike the other bases, never calls limitTime, so unmatched activity types
         * keep the builder's starting limit.
         */
        fun createTrialTestConfig(): ActivityConfig.Builder {
            return ActivityConfig.Builder().retryEnabled(true)
                .repeatable(true)
                .showFeedback(true)
                .retryTimes(0)
                .autoSubmit(true)
                .trialMode(true)
                .showScore(true)
        }

        /**
         * sessionType and trialMode default to null, and null leaves the base setting alone.
         * Example: CLOZE under ExerciseType.PC in a PRESENTATION session gets the PC base, then
         * retryEnabled(true), retryTimes(1), presentation(true) and limitTime(90), so retries go
         * from 0 to 1 and scores stay shown.
         */
        @JvmStatic
        fun createConfig(
            activityType: Int,
            exerciseType: ExerciseType,
            sessionType: SessionType.Enum? = null,
            trialMode: Boolean? = null
        ): ActivityConfig {
            // The when has no else branch, so it must cover every ExerciseType; a new type will
            // not compile until it gets a base builder here.
            val builder = when (exerciseType) {
                ExerciseType.PC -> createPcConfig()
                ExerciseType.LT -> createLtConfig()
                ExerciseType.PT -> createPtConfig()
                ExerciseType.TRIAL_TEST -> createTrialTestConfig()
            }

            // No activity branch touches trialMode, so an explicit value wins for every activity
            // type, e.g. false turns trial mode off even for TRIAL_TEST.
            if (trialMode != null) {
                builder.trialMode(trialMode)
            }

            // Presentation types are flagged as presentation in any session and get limitTime(-1)
            // instead of the base 0, with no retry change.
            if (activityType == ActivityType.Enum.PRES_READING.value
                || activityType == ActivityType.Enum.PRES_VIDEO.value
                || activityType == ActivityType.Enum.PRES_AUDIO.value
            ) {
                builder.limitTime(-1L)
                builder.presentation(true)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_PICTURE_1.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_PICTURE_2.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_PICTURE_3.value
            ) {
                // Only a PRESENTATION session makes this type retryable once and flags it as
                // presentation, while the time limit is set in every session; most branches below
                // repeat this shape.
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(8L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_1.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(20L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_2.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(25L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_4A.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_4B.value
            ) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                // These share the -1 limit of the presentation types, but only a PRESENTATION
                // session adds retry and the presentation flag.
                builder.limitTime(-1L)
                return builder.build()
            }

            // No session check: this type keeps the base retry settings and is never flagged as
            // presentation; AUDIO_MATCHING, DICTATION, SPOT_ERRORS, SENTENCE_FRAGMENTS and
            // OPEN_QUESTION follow the same shape with their own limits.
            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_5.value) {
                builder.limitTime(10L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_6.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(10L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.CLICK_AND_DRAG.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(35L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.AUDIO_MATCHING.value) {
                builder.limitTime(5L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.TEXT_SEQUENCE.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(240L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.DICTATION.value) {
                builder.limitTime(60L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.CLOZE.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(90L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.LOCATING.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(-1L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.SPOT_ERRORS.value) {
                builder.limitTime(180L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.SENTENCE_FRAGMENTS.value) {
                builder.limitTime(50L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_1A.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_2A.value
                || activityType == ActivityType.Enum.MULTI_CHOICE_QUESTION_6A.value
            ) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(-1L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.ORAL_READING.value
                || activityType == ActivityType.Enum.ROLE_PLAY.value
            ) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(20L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.OPEN_QUESTION.value) {
                builder.limitTime(120L)
                return builder.build()
            }

            if (activityType == ActivityType.Enum.SENTENCE_REPETITION.value) {
                if (sessionType == SessionType.Enum.PRESENTATION) {
                    builder.retryEnabled(true).retryTimes(1)
                    builder.presentation(true)
                }
                builder.limitTime(20L)
                // Overrides the repeatable(false) from the LT, PC and PT bases; no other branch
                // changes repeatable.
                builder.repeatable(true)
                return builder.build()
            }

            // Unmatched types, MULTI_CHOICE_QUESTION_7 among them, get the base alone, so PC, LT
            // and PT keep limitTime(0) and no presentation flag.
            return builder.build()
        }
    }
}
