package com.liulishuo.lingochamp.pc.util

import com.liulishuo.center.model.PcLessonLearningModel

/** Keeps the lesson the user is learning, which home shows as "continue learning". */
object PcLessonLearningManager {
    fun updateLearning(model: PcLessonLearningModel) = PcLessonCache.setLearningLesson(model)
}
