/*
 * Lists predefined share origins; each constant also carries a source model wrapping itself.
 */
package com.liulishuo.center.model

enum class SocialShareSource {
    /**
     * Its name is the fallback SocialShareShareSourceModel.name returns when neither defined nor
     * custom is set.
     */
    UNKNOWN,
    EVERYDAY_SENTENCE,
    BADGE,
    INVITE_FRIEND,
    PC_LESSON_REPORT,
    PC_ES_LESSON_REPORT,
    PC_DE_LESSON_REPORT,
    PC_FR_LESSON_REPORT,
    PC_JA_LESSON_REPORT,
    PC_KO_LESSON_REPORT,
    BE_LESSON_REPORT,
    PC_LEVEL_RESULT,
    PC_ES_LEVEL_RESULT,
    PC_DE_LEVEL_RESULT,
    PC_FR_LEVEL_RESULT,
    PC_JA_LEVEL_RESULT,
    PC_KO_LEVEL_RESULT,
    BE_LEVEL_RESULT,
    SCHOLARSHIP_DAILY,
    STUDY_DAILY,
    SCHOLARSHIP_SHARE,
    LINGOVIDEO_REC,
    LINGOVIDEO_INFO,
    LINGOVIDEO_BULK_ADD,
    LINGOVIDEO_FOR_U,
    LINGOVIDEO_SEE_ALL,
    LINGOVIDEO_COMPLETED,
    LINGOVIDEO_LEARNING,
    LINGOVIDEO_VIDEO_WORK,
    LINGOVIDEO_REPORT_PUBLISH,
    LINGOVIDEO_REPORT_PREVIEW,
    SPEAKING_REPORT,
    PREMIUM_CODE,
    PT_INVITE_FRIEND,
    HALLOWEEN,
    LEADERBOARD,
    AI_MATE_SHARE;

    /**
     * Built once per constant, so name yields the constant's own name; as a var on a singleton,
     * reassigning it affects every user.
     */
    var model: SocialShareShareSourceModel = SocialShareShareSourceModel(this)
}
