package com.liulishuo.lingochamp.exercise.mcq

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** An MCQ from a lesson message is shown in the level test; the right option is marked right, a wrong one wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McqExerciseTest {
    @Test
    fun rightOptionIsMarkedRightAndWrongOptionWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value)
        val first = Lesson.next(host, null)
        assertEquals("5101", first.activityId)
        Lesson.tapText(host, "my")
        Lesson.next(host, first)
        Lesson.tapText(host, "Six")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
