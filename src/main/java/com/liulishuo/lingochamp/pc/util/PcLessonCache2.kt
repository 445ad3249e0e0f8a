/*
 * Stores user-scoped preferences for one lesson, with the lesson id in the store name; it reads a
 * cached activity list, which is null when absent, and a lesson index that defaults to 0.
 */
package com.liulishuo.lingochamp.pc.util

import app.account.UserScopedPrefs
import java.util.ArrayList

class PcLessonCache2(lessonId: String) :
        UserScopedPrefs("lc.pc.cache$lessonId") {

    fun getLessonActivities(): ArrayList<LessonActivityInfo>? = getObject("key.pc.lesson.lesson_activies") as ArrayList<LessonActivityInfo>?

    fun getLessonIndex(): Int = getInt("key.pc.lesson.lesson_index", 0)

    companion object
}
