/*
 * Converts integer codes to the MoreSource and ShowStyle enums by ordinal position, and classifies
 * each MoreSource into a display style, a priority and a special flag. Every function is a
 * stateless lookup in the companion object, so callers may use them in any order.
 */
package com.liulishuo.center.report

class ReportStyles {
    companion object {
        /**
         * Compares the code with each constant's ordinal, so a negative or too-large code falls
         * back to ShowStyle.UNKNOWN; reordering the ShowStyle constants changes which code maps to
         * which style.
         */
        fun findShowStyle(source: Int) =
            ShowStyle.values().firstOrNull { source == it.ordinal } ?: ShowStyle.UNKNOWN

        /**
         * Same ordinal lookup as findShowStyle, falling back to MoreSource.UNKNOWN for
         * out-of-range codes.
         */
        fun findSource(source: Int): MoreSource =
            MoreSource.values().firstOrNull { source == it.ordinal } ?: MoreSource.UNKNOWN

        /**
         * Sources listed in neither group, MoreSource.UNKNOWN among them, get ShowStyle.UNKNOWN.
         */
        fun getShowStyle(moreSource: MoreSource) = when (moreSource) {
            // LIBRA
            MoreSource.ALIX_LESSON_REPORT,
            MoreSource.LIBRA_LESSON_REPORT,
            // VC
            MoreSource.VC_LIBRARY,
            MoreSource.VC_COURSE_DETAIL,
            MoreSource.VC_COURSE_PROCESS,
            MoreSource.LEARN_VIDEO,
            MoreSource.LEARN_SPEAK,
            MoreSource.VC_WORK_UPLOAD_FAILED,
            MoreSource.LEARN_COURSE_DETAIL,
            // LS + PC + VC
            MoreSource.COURSE_LESSON_REPORT,
            MoreSource.VC_LESSON_REPORT,
            MoreSource.PC_LESSON_REPORT,
            MoreSource.PC_TRIAL_REPORT,
            // OTHER
            MoreSource.PT_EXIT_REPORT,
            // Rate
            MoreSource.COURSE_RATE_REPORT,
            MoreSource.VC_RATE_REPORT,
            MoreSource.PC_RATE_REPORT -> ShowStyle.FULL
            MoreSource.COURSE_PROCESS,
            MoreSource.TOP_SELECT_PROCESS,
            MoreSource.PT_PROCESS,
            MoreSource.PC_PROCESS,
            MoreSource.PC_TRIAL_PROCESS,
            // OTHER
            MoreSource.EVERYDAY_SENTENCE,
            MoreSource.MT_PROCESS,
            MoreSource.LT_PROCESS,
            MoreSource.PC_MISTAKE_PROCESS,
            MoreSource.BE_MISTAKE_PROCESS,
            // VC
            MoreSource.VC_SUBTITLE,
            // BE
            MoreSource.BE_PROCESS,
            MoreSource.BE_LESSON_REPORT,
            // OTHER
            MoreSource.MASTER_CLASS -> ShowStyle.POPUP

            else -> ShowStyle.UNKNOWN
        }

        fun getPriority(moreSource: MoreSource) = when (moreSource) {
            // PT_EXIT_REPORT outranks every other source, and all other sources share the value 5.
            MoreSource.PT_EXIT_REPORT -> Int.MAX_VALUE
            else -> 5
        }

        fun isSpecialSource(source: MoreSource) = when (source) {
            MoreSource.VC_LESSON_REPORT,
            MoreSource.VC_COURSE_DETAIL,
            MoreSource.VC_COURSE_PROCESS,
            MoreSource.PC_TRIAL_REPORT -> true
            else -> false
        }
    }
}
