package com.liulishuo.lingochamp.pc.util

import com.liulishuo.lingochamp.pc.model.PcLessonResultRequestModel
import com.liulishuo.lingochamp.pc.model.PcLessonSentenceModel

/**
 * Written from its callers (PcLessonExerciseActivity): told when every activity of a lesson is done.
 */
interface LessonExerciseCallback {
    fun onLessonFinished(model: PcLessonResultRequestModel, sentences: List<PcLessonSentenceModel>?)
}
