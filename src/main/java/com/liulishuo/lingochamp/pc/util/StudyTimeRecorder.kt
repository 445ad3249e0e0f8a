package com.liulishuo.lingochamp.pc.util

import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.core_course.ActivityType
import com.liulishuo.data_event.Business
import com.liulishuo.data_event.Session.LingochampSession
import logging.Logger2

/**
 * Written from its callers (PcLessonExerciseActivity), which named it center.utils.StudyTimeRecorder
 * (not in this tree): per-lesson seconds kept in memory for the report, and premium-course study
 * time queued as a data-event session.
 */
object StudyTimeRecorder {
    private const val TAG = "StudyTimeRecorder"
    private val lessonTimes = HashMap<String, Long>()

    fun addLessonTime(lessonId: String, seconds: Long) {
        lessonTimes[lessonId] = getLessonTime(lessonId) + seconds
    }

    fun getLessonTime(lessonId: String): Long = lessonTimes[lessonId] ?: 0L

    fun recordStudyTime(duration: Float, activity: LingochampSession.PremiumCourseActivity) {
        if (duration <= 0) return
        DataEventUtils.queueSessionInsert(duration, LingochampSession.SessionType.PC, Business.Kind.PREMIUM_COURSE, activity)
    }

    fun recordPlayTime(seconds: Long, activity: LingochampSession.PremiumCourseActivity) {
        Logger2.d(TAG, "play ${seconds}s activity ${activity.id}")
    }

    fun recordSpeakingTime(
        spokenText: String, duration: Float, rawReport: String, opusPath: String, activityId: String,
        levelId: String?, unitId: String?, lessonId: String?, activityType: ActivityType.Enum?
    ) {
        Logger2.d(TAG, "speaking ${duration}s activity $activityId ($activityType) lesson $lessonId unit $unitId level $levelId")
    }
}
