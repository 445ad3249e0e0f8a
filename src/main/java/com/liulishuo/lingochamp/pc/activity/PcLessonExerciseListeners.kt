package com.liulishuo.lingochamp.pc.activity

import app.event.AnswerCallback
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.pc.model.PcLessonResultRequestModel
import com.liulishuo.lingochamp.pc.model.PcLessonSentenceModel
import com.liulishuo.lingochamp.pc.model.PcLessonStatusModel
import com.liulishuo.lingochamp.pc.util.LessonExerciseCallback
import com.liulishuo.lingochamp.pc.util.PcLessonExercise
import com.liulishuo.lingochamp.pc.widget.PcLessonLoadingView
import com.liulishuo.premium_course.performance.PerformanceEventBlock
import io.reactivex.observers.DisposableSingleObserver
import logging.Logger2

/*
 * Written from their caller, PcLessonExerciseActivity: the lesson host's event listener, finish
 * callback, load callback and result subscriber.
 */

/** Feeds each exercise event to the host's study-time accounting. */
class PcExerciseEventListener(private val activity: PcLessonExerciseActivity) : AnswerCallback {
    fun onEvent(event: CCEvent) {
        activity.handleTimerEvent(event)
        activity.reportPlay(event)
        activity.reportRecord(event)
    }

    override fun onActivityEventGenerated(event: CCEvent, callback: Runnable) {
        onEvent(event)
        callback.run()
    }
}

/** Posts the lesson result once the last activity is done. */
class PcExerciseCallback(private val activity: PcLessonExerciseActivity) : LessonExerciseCallback {
    override fun onLessonFinished(model: PcLessonResultRequestModel, sentences: List<PcLessonSentenceModel>?) {
        activity.requestLessonResult(model, sentences)
    }
}

/** Keeps the loaded lesson's performance model; closes the lesson when loading fails. */
class PcLessonLoadCallback(private val activity: PcLessonExerciseActivity) : PcLessonLoadingView.Callback {
    override fun onLoaded(exercise: PcLessonExercise) {
        val lesson = activity.mLessonReportModel.lesson
        activity.mPerformanceModel = PerformanceModel(
            performanceId = "" + PerformanceEventBlock.BlockKind.PC.value + exercise.levelId + exercise.unitId + exercise.lessonId,
            blockKind = PerformanceEventBlock.BlockKind.PC.value,
            levelId = exercise.levelId,
            unitId = exercise.unitId,
            lessonId = exercise.lessonId,
            lessonType = lesson.type.value,
            lessonKind = lesson.kind.value
        )
        activity.isDownloadComplete = true
    }

    override fun onFailed(error: Throwable) {
        Logger2.d("tag_pcLesson", "lesson load failed: $error")
        activity.finish()
    }
}

/** On a posted result: stores the score, updates the stars and opens the report. */
class PcLessonResultSubscriber(
    private val activity: PcLessonExerciseActivity,
    private val model: PcLessonResultRequestModel,
    private val filesMap: List<PcLessonSentenceModel>?
) : DisposableSingleObserver<PcLessonStatusModel>() {
    override fun onSuccess(t: PcLessonStatusModel) {
        activity.mLessonReportModel.score = model.score
        activity.reportStarCount()
        activity.openPremiumReport(activity.mLessonReportModel, filesMap)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        Logger2.d("tag_pcLesson", "lesson result failed: $e")
        activity.finish()
    }
}
