package com.liulishuo.lingochamp.pc.model

/**
 * 展平后的课程模型
 */
data class PcCatalogLessonModel(
        val title: String,
        val stars: Int,
        val isLocked: Boolean,
        val unitIndex: Int,
        val lessonIndex: Int,
        val levelId: String,
        val unitId: String,
        val lessonId: String,
        val sessionType: Int,
        val sessionKind: Int,
        val isLastLessonOfUnit: Boolean,
        val isOtherUnitsFinished: Boolean,
        val hasLearnedBefore: Boolean
)
