/*
 * Keeps the current learning lesson and a lesson position for each course id in user-scoped
 * preferences named lc.pc.lesson.pos.cache. The companion forwards every call to the single
 * instance, so callers need no instance. learningLesson offers the same getter and setter as a
 * property, under separate Java names. Writes go through putObjectAsync, and reads use getObject
 * and then cast the result.
 */
package com.liulishuo.lingochamp.pc.util

import app.account.UserScopedPrefs

import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.lingochamp.pc.PremiumCourseLog
import com.liulishuo.lingochamp.pc.model.PcLessonPos

import java.io.IOException

class PcLessonCache private constructor() : UserScopedPrefs("lc.pc.lesson.pos.cache") {

    companion object {
        @JvmField
        val instance = PcLessonCache()

        /**
         * levelIndex is passed on as courseId, so it becomes the suffix of the position key.
         */
        fun getLessonPos(levelIndex: Int): PcLessonPos? = instance.getLessonPos(levelIndex)
        fun saveLessonPos(levelIndex: Int, pos: PcLessonPos) = instance.saveLessonPos(levelIndex, pos)
        fun getLearningLesson(): PcLessonLearningModel? = instance.getLearningLesson()
        @get:JvmName("learningLessonValue")
        @set:JvmName("learningLessonAssign")
        var learningLesson: PcLessonLearningModel?
            get() = instance.getLearningLesson()
            set(value) = instance.setLearningLesson(value)
        fun setLearningLesson(model: PcLessonLearningModel?) = instance.setLearningLesson(model)
        fun saveLearningLesson(model: PcLessonLearningModel?) = instance.setLearningLesson(model)
    }

    fun getLearningLesson(): PcLessonLearningModel? {
        return try {
            getObject("key.pc.learning.lesson.cache") as PcLessonLearningModel?
        } catch (e: Exception) {
            setLearningLesson(null)
            null
        }
    }

    fun getLessonPos(courseId: Int): PcLessonPos? {
        // For example, course id 7 gives key.pc.lesson.pos7; saveLessonPos builds the same string.
        val key = "key.pc.lesson.pos" + courseId
        return getObject(key) as PcLessonPos?
    }

    fun setLearningLesson(course: PcLessonLearningModel?) {
        putObjectAsync("key.pc.learning.lesson.cache", course)
    }

    fun saveLessonPos(courseId: Int, pcLessonPosModel: PcLessonPos) {
        try {
            // A position marked shouldGoNext but with lastClickUnitIndex -1 is logged as an error
            // and is still saved.
            if (pcLessonPosModel.shouldGoNext && pcLessonPosModel.lastClickUnitIndex == -1) {
                PremiumCourseLog.error("PcCache", Exception(), "Find error pc cache." + pcLessonPosModel)
            }
            val key = "key.pc.lesson.pos" + courseId
            putObjectAsync(key, pcLessonPosModel)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
