/*
 * Hands the whole flow to Lesson.spokenThenSilent, which takes the oral reading type value and
 * returns one score per attempt.
 */
package com.liulishuo.lingochamp.exercise.or

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Reading the passage aloud is scored and passes; saying nothing fails. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OralReadingExerciseTest {
    @Test
    fun passageReadAloudPassesAndSilenceFails() {
        // The first score is for the passage read with voice and the second for silence, so the
        // expected list is 100 then 0.
        assertEquals(listOf(100, 0), Lesson.spokenThenSilent(ActivityType.Enum.ORAL_READING.value))
    }
}
