/*
 * Carries a navigation url, a flag saying whether to close the web view, and optional string
 * parameters.
 */
package com.liulishuo.lingochamp.web.model

data class NavigateModel(val url: String,
                         val closeWebview: Boolean,
                         val param: Map<String, String>?) {

    /**
     * Route path constants, each starting with a slash; param stays nullable rather than
     * defaulting to empty.
     */
    companion object {
        const val STUDY_PLAN = "/study_plan_entry"
        const val COMMON_STUDY_PLAN = "/common_study_plan_entry"
        const val PREMIUM_TAB = "/premium_course_entry"
        const val FEEDBACK_PAGE = "/feedback_page"
        const val FAQ = "/premium_faq"
    }
}
