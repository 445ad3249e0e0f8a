package com.liulishuo.lingochamp.pc.event

/**
 * Written from its callers (PcLessonExerciseActivity): EventBus event posted when a lesson gains
 * stars; diff is the number gained.
 */
data class LessonStarsChangedEvent(val lessonId: String, val diff: Int)
