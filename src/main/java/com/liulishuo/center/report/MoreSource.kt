package com.liulishuo.center.report

/**
 * Where a problem report (or a rate prompt) was opened from. It travels by ordinal (MoreReportActivity,
 * ReportStyles.findSource) and by name (ReportCollectRateActivity/Dialog).
 */
enum class MoreSource {
    UNKNOWN,
    // video course
    VC_LIBRARY,
    VC_COURSE_DETAIL,
    VC_COURSE_PROCESS,
    VC_SUBTITLE,
    VC_WORK,
    VC_WORK_UPLOAD_FAILED,
    VC_LESSON_REPORT,
    VC_RATE_REPORT,
    LEARN_VIDEO,
    HOME_FORU,
    // speaking course
    LEARN_SPEAK,
    LEARN_COURSE_DETAIL,
    COURSE_PROCESS,
    TOP_SELECT_PROCESS,
    COURSE_LESSON_REPORT,
    COURSE_RATE_REPORT,
    EVERYDAY_SENTENCE,
    // premium course
    PC_PROCESS,
    PC_TRIAL_PROCESS,
    PC_MISTAKE_PROCESS,
    PC_LESSON_REPORT,
    PC_TRIAL_REPORT,
    PC_RATE_REPORT,
    // tests
    PT_PROCESS,
    PT_EXIT_REPORT,
    LT_PROCESS,
    MT_PROCESS,
    // other
    BE_PROCESS,
    BE_MISTAKE_PROCESS,
    BE_LESSON_REPORT,
    ALIX_LESSON_REPORT,
    LIBRA_LESSON_REPORT,
    MASTER_CLASS
}
