/*
 * Single observer that first lets the base class handle success, then stores the received lesson
 * as the learning lesson in PcLessonCache's shared instance.
 */
package com.liulishuo.lingochamp.pc.fragment

import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.ui.subscriber.SimpleSingleObserver

class NextStudyModelObserver : SimpleSingleObserver<PcLessonLearningModel>() {
    override fun onSuccess(t: PcLessonLearningModel) {
        super.onSuccess(t)
        PcLessonCache.instance.setLearningLesson(t)
    }
}
