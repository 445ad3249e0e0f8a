/*
 * Describes a lesson by kind, lesson name and level, unit and lesson indexes, plus a studying
 * flag.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class PcLessonLearningModel(
        val studying: Boolean,
        val kindName: String,
        val lessonName: String,
        val levelIndex: Int,
        val unitIndex: Int,
        val lessonIndex: Int
) : Serializable {
        /**
         * Declared in the body, so equals, hashCode, copy and toString ignore it; starts false.
         */
        var isDefault = false
}
