/*
 * Runs the number-grid level test through Lesson. It taps "12" on the first exercise and "20" on
 * the second, expecting scores of 100 then 0.
 */
package com.liulishuo.lingochamp.exercise.number

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** After the audio, the right number in the grid is marked right and another wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NumberExerciseTest {
    @Test
    fun rightNumberIsMarkedRightAndWrongNumberWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_4B.value)
        val first = Lesson.next(host, null)
        // The grid cell is found by the number it shows. No submit is tapped, so the tap itself
        // gives the answer.
        Lesson.tapText(host, "12")
        Lesson.next(host, first)
        Lesson.tapText(host, "20")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
