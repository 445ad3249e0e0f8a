package com.liulishuo.center.model

enum class StudyPlanEntranceFrom {
    unknown,
    pt_report,
    pre_study_plan,
    me_settings,
    pt_entrance;

    companion object {
        // Falls back to unknown when no constant has the given name
        fun fromName(from: String): StudyPlanEntranceFrom {
            var result = unknown
            for (value in values()) {
                // Matching is exact and case-sensitive, so renaming a constant changes which
                // strings parse.
                if (value.name == from) {
                    result = value
                }
            }
            return result
        }
    }
}
