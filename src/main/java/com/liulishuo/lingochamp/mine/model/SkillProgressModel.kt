/*
 * Pairs a lesson kind with a progress value, which defaults to zero.
 */
package com.liulishuo.lingochamp.mine.model

import com.liulishuo.core_course.SessionKind

data class SkillProgressModel(
    val lessonKind: SessionKind.Enum,
    val progress: Float = 0F
)
