/*
 * Turns a report source into a list of selectable reason options. produceOptions picks a
 * string-array resource for the source, reads it through AppContextHolder, and builds one model
 * per entry with newInstance. newInstance derives three more fields from the displayed text by
 * comparing it, in order, against localized string resources: a ticket type value from
 * ZendeskField, an English label and a snake_case tracking key. Matching is by exact text equality
 * with the current resource strings. Text that matches none of them gets the FEEDBACK type and
 * keeps the raw text as both labels. isSelected starts false and is the only mutable field.
 */
package com.liulishuo.center.report.model

import app.build.AppContextHolder
import com.liulishuo.center.R
import com.liulishuo.center.report.MoreSource

/**
 * Holds the display text plus the derived ticket type, English label and tracking key. newInstance
 * is the path that keeps the derived fields consistent with reason, while the primary constructor
 * accepts any values.
 */
data class ReasonOptionModel(val reasonType: String,
                             val reason: String,
                             val enReason: String,
                             val umsReason: String) {

    /**
     * Declared in the body rather than in the constructor, so it is left out of the generated
     * equals, hashCode, toString and copy. Two options with the same texts compare equal whatever
     * their selection, and copy resets the flag to false.
     */
    var isSelected = false

    companion object {
        /**
         * Builds an option from one localized reason string, running all three lookups on the same
         * text. A string matched by none gets FEEDBACK as its type and itself as both the English
         * and the tracking label.
         */
        fun newInstance(reason: String): ReasonOptionModel =
                ReasonOptionModel(reason = reason,
                        reasonType = getReasonTickType(reason),
                        enReason = getEnReason(reason),
                        umsReason = getUmsReason(reason))

        /**
         * Returns options in the order of the chosen array resource, and sources not listed in the
         * when get an empty list without reading any resource. For example, PT_PROCESS maps to
         * report_exercise_process, and each string in that array becomes one unselected option.
         */
        fun produceOptions(source: MoreSource): kotlin.collections.List<ReasonOptionModel> {
            // The when is an expression that yields a resource id, and its else branch returns
            // from the whole function early.
            val arrayId = when (source) {
                MoreSource.TOP_SELECT_PROCESS,
                MoreSource.COURSE_PROCESS -> R.array.report_course_process
                MoreSource.BE_PROCESS,
                MoreSource.PT_PROCESS,
                MoreSource.PC_PROCESS,
                MoreSource.PC_TRIAL_PROCESS,
                MoreSource.MT_PROCESS,
                MoreSource.LT_PROCESS,
                MoreSource.PC_MISTAKE_PROCESS,
                MoreSource.BE_MISTAKE_PROCESS -> R.array.report_exercise_process
                MoreSource.VC_SUBTITLE -> R.array.report_vc_subtitle
                MoreSource.VC_LIBRARY,
                MoreSource.VC_COURSE_DETAIL,
                MoreSource.LEARN_VIDEO -> R.array.more_report_vc
                MoreSource.LEARN_SPEAK,
                MoreSource.LEARN_COURSE_DETAIL -> R.array.more_report_learn
                MoreSource.VC_WORK_UPLOAD_FAILED -> R.array.more_report_vc_work
                MoreSource.VC_COURSE_PROCESS -> R.array.more_report_vc_process
                MoreSource.COURSE_LESSON_REPORT,
                MoreSource.ALIX_LESSON_REPORT,
                MoreSource.LIBRA_LESSON_REPORT,
                MoreSource.VC_LESSON_REPORT,
                MoreSource.BE_LESSON_REPORT,
                MoreSource.PC_TRIAL_REPORT,
                MoreSource.PC_LESSON_REPORT -> R.array.report_lesson
                MoreSource.COURSE_RATE_REPORT,
                MoreSource.VC_RATE_REPORT,
                MoreSource.PC_RATE_REPORT -> R.array.report_rate
                MoreSource.PT_EXIT_REPORT -> R.array.pt_exit_report
                MoreSource.MASTER_CLASS -> R.array.master_class_process
				MoreSource.EVERYDAY_SENTENCE -> R.array.everyday_sentence
                else -> return listOf()
            }
            // Each element of getStringArray goes through newInstance, which calls getString many
            // times per element, so the work grows with array size times the number of compared
            // resources.
            return AppContextHolder.getStringArray(arrayId).map {
                newInstance(it)
            }
        }

        /**
         * Checks the groups in order and returns at the first match, so text equal to strings in
         * two groups gets the earlier group's type. The FEEDBACK group and the final fallback
         * return the same value, so unmatched text is classed as FEEDBACK too.
         */
        private fun getReasonTickType(reason: String): String {
            if (reason == AppContextHolder.getString(R.string.learn_process) ||
                    reason == AppContextHolder.getString(R.string.video_play) ||
                    reason == AppContextHolder.getString(R.string.unable_to_continue) ||
                    reason == AppContextHolder.getString(R.string.audio_record_error)) {
                return ZendeskField.TickType.BUG.fieldValue
            } else if (reason == AppContextHolder.getString(R.string.others)) {
                return ZendeskField.TickType.OTHERS.fieldValue
            } else if (reason == AppContextHolder.getString(R.string.unsynchronized_subtitle) ||
                    reason == AppContextHolder.getString(R.string.politics_misconduct) ||
                    reason == AppContextHolder.getString(R.string.right_infringed) ||
                    reason == AppContextHolder.getString(R.string.spam_content) ||
                    reason == AppContextHolder.getString(R.string.translation_error) ||
                    reason == AppContextHolder.getString(R.string.english_error)) {
                return ZendeskField.TickType.CONTENT.fieldValue
            } else if (reason == AppContextHolder.getString(R.string.network_error) ||
                    reason == AppContextHolder.getString(R.string.nps_detractor_reason1) ||
                    reason == AppContextHolder.getString(R.string.pay_cancel_feedback_reason2) ||
                    reason == AppContextHolder.getString(R.string.inaccurate_score) ||
                    reason == AppContextHolder.getString(R.string.boring) ||
                    reason == AppContextHolder.getString(R.string.difficult_or_easy) ||
                    reason == AppContextHolder.getString(R.string.insensitive_button) ||
                    reason == AppContextHolder.getString(R.string.confused_to_use) ||
                    reason == AppContextHolder.getString(R.string.slow_loading) ||
                    reason == AppContextHolder.getString(R.string.ineffective_score)) {
                return ZendeskField.TickType.FEEDBACK.fieldValue
            }

            // Reached when no group matched, such as for array text that equals none of the
            // compared resources.
            return ZendeskField.TickType.FEEDBACK.fieldValue
        }

        /**
         * Maps localized text to a fixed English label through when branches that are evaluated
         * top to bottom, each calling getString. Only the first equal branch applies, and text
         * that is not found is returned unchanged.
         */
        private fun getEnReason(reason: String): String {
            return reason.let {
                when (it) {
                    AppContextHolder.getString(R.string.english_error) -> "English error"
                    AppContextHolder.getString(R.string.translation_error) -> "Translation Error"
                    AppContextHolder.getString(R.string.video_play) -> "Unable to play this video"
                    AppContextHolder.getString(R.string.learn_process) -> "Unable to learn"
                    AppContextHolder.getString(R.string.slow_loading) -> "A slow loading"
                    AppContextHolder.getString(R.string.difficult_or_easy) -> "Too difficult/too easy"
                    AppContextHolder.getString(R.string.boring) -> "Boring"
                    AppContextHolder.getString(R.string.spam_content) -> "Spam or repulsive content"
                    AppContextHolder.getString(R.string.right_infringed) -> "Infringes my rights"
                    AppContextHolder.getString(R.string.politics_misconduct) -> "Political misconduct"
                    AppContextHolder.getString(R.string.others) -> "Others"
                    AppContextHolder.getString(R.string.audio_record_error) -> "Audio recording error"
                    AppContextHolder.getString(R.string.ineffective_score) -> "Inaccurate or Ineffective scores"
                    AppContextHolder.getString(R.string.unable_to_continue) -> "Unable to continue"
                    AppContextHolder.getString(R.string.confused_to_use) -> "Confused to use"
                    AppContextHolder.getString(R.string.insensitive_button) -> "Insensitive button"
                    AppContextHolder.getString(R.string.unsynchronized_subtitle) -> "Unsynchronized subtitle"
                    AppContextHolder.getString(R.string.slow_loading) -> "Loading slowly"
                    AppContextHolder.getString(R.string.boring) -> "boring"
                    AppContextHolder.getString(R.string.inaccurate_score) -> "Inaccurate score"
                    else -> reason
                }
            }
        }

        /**
         * Produces a snake_case key that does not depend on locale for known reasons, and covers
         * more resources than getEnReason, such as record_in_public or test_too_long. Unknown text
         * is returned as is, so the key is then the localized display text itself.
         */
        private fun getUmsReason(reason: String) = reason.let {
            when (it) {
                AppContextHolder.getString(R.string.english_error) -> "english_error"
                AppContextHolder.getString(R.string.translation_error) -> "translation_error"
                AppContextHolder.getString(R.string.video_play) -> "video_play"
                AppContextHolder.getString(R.string.learn_process) -> "learn_process"
                AppContextHolder.getString(R.string.slow_loading) -> "slow_loading"
                AppContextHolder.getString(R.string.difficult_or_easy) -> "difficult_or_easy"
                AppContextHolder.getString(R.string.boring) -> "boring"
                AppContextHolder.getString(R.string.spam_content) -> "spam_content"
                AppContextHolder.getString(R.string.right_infringed) -> "right_infringed"
                AppContextHolder.getString(R.string.politics_misconduct) -> "politics_misconduct"
                AppContextHolder.getString(R.string.others) -> "others"
                AppContextHolder.getString(R.string.unable_to_upload) -> "unable_to_upload"
                AppContextHolder.getString(R.string.audio_record_error) -> "audio_record_error"
                AppContextHolder.getString(R.string.ineffective_score) -> "ineffective_score"
                AppContextHolder.getString(R.string.unable_to_continue) -> "unable_to_continue"
                AppContextHolder.getString(R.string.confused_to_use) -> "confused_to_use"
                AppContextHolder.getString(R.string.insensitive_button) -> "insensitive_button"
                AppContextHolder.getString(R.string.inaccurate_score) -> "inaccurate_score"
                AppContextHolder.getString(R.string.uncorrect_sentence) -> "uncorrect_sentence"
                AppContextHolder.getString(R.string.uncorrect_word) -> "uncorrect_word"
                AppContextHolder.getString(R.string.record_in_public) -> "record_in_public"
                AppContextHolder.getString(R.string.no_like_learning_style) -> "no_like_learning_style"
                AppContextHolder.getString(R.string.not_life_related) -> "not_life_related"
                AppContextHolder.getString(R.string.nothing_interest_me) -> "nothing_interest_me"
                AppContextHolder.getString(R.string.speak_too_fast) -> "speak_too_fast"
                AppContextHolder.getString(R.string.not_easy_use) -> "not_easy_use"
                AppContextHolder.getString(R.string.course_too_long) -> "course_too_long"
                AppContextHolder.getString(R.string.not_like_interface) -> "not_like_interface"
                AppContextHolder.getString(R.string.many_bugs) -> "many_bugs"
                AppContextHolder.getString(R.string.not_useful_enough) -> "not_useful_enough"
                AppContextHolder.getString(R.string.not_enough_function) -> "not_enough_function"
                AppContextHolder.getString(R.string.no_opinions) -> "no_opinions"
                AppContextHolder.getString(R.string.test_too_difficult) -> "test_too_difficult"
                AppContextHolder.getString(R.string.not_interested) -> "not_interested"
                AppContextHolder.getString(R.string.test_too_long) -> "test_too_long"
                AppContextHolder.getString(R.string.inconvenient_to_record) -> "inconvenient_to_record"
                AppContextHolder.getString(R.string.unsynchronized_subtitle) -> "unsynchronized_subtitle"
                else -> reason
            }
        }
    }
}
