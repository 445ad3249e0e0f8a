package com.liulishuo.lingochamp.pc.util

import app.account.UserScopedPrefs

/**
 * Written from its callers (PcLessonExerciseActivity): the per-lesson store of the exercise
 * progress; the same store PcLessonCache2 reads. clear() drops it so the lesson starts over.
 */
class LessonExerciseCache(lessonId: String) : UserScopedPrefs("lc.pc.cache$lessonId") {

    fun getLessonIndex(): Int = getInt("key.pc.lesson.lesson_index", 0)

    fun clear() = clearAll()
}
