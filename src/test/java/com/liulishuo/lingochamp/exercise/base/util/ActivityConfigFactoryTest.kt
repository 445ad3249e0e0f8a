/*
 * Builds three configs with ActivityConfigFactory.createConfig from different activity, exercise
 * and session types, and reads back the countdown in milliseconds, the retry count and the
 * presentation flag of each.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.SessionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each exercise type gets its countdown, and presentation sessions allow one retry. */
class ActivityConfigFactoryTest {
    @Test
    fun countdownAndRetriesFollowTypeAndSession() {
        // The same MCQ type value is used for the first two configs, so any difference between
        // them comes from the exercise type and the session argument.
        val mcq3 = ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value
        val test = ActivityConfigFactory.createConfig(mcq3, ExerciseType.LT)
        assertEquals(20_000L, test.countdownDurationMillSecond)
        assertEquals(0, test.retryCount)

        // Only this call passes a session type; the other two omit the third argument.
        val lesson = ActivityConfigFactory.createConfig(mcq3, ExerciseType.PC, SessionType.Enum.PRESENTATION)
        assertEquals(1, lesson.retryCount)
        assertTrue(lesson.presentation)

        val video = ActivityConfigFactory.createConfig(ActivityType.Enum.PRES_VIDEO.value, ExerciseType.PT)
        // A video presentation gets a countdown of 0 ms and is flagged as a presentation even with
        // no session type passed.
        assertEquals(0L, video.countdownDurationMillSecond)
        assertTrue(video.presentation)
    }
}
