/*
 * Pairs a lesson kind with its progress, which defaults to zero.
 */
package com.liulishuo.center.model

import com.liulishuo.core_course.SessionKind

data class SkillProgressModel(
    val lessonKind: SessionKind.Enum,
    val progress: Float = 0f
)
