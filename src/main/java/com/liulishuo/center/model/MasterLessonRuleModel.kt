/*
 * Holds two required read-only string lists, videoCourseCodesExp1 and videoCourseCodesExp2.
 */
package com.liulishuo.center.model

data class MasterLessonRuleModel(
        val videoCourseCodesExp1: List<String>,
        val videoCourseCodesExp2: List<String>
)
