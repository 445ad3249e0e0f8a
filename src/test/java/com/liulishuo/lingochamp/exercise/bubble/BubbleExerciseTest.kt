package com.liulishuo.lingochamp.exercise.bubble

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Picking every bubble the audio says and submitting is right; a wrong pick is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BubbleExerciseTest {
    @Test
    fun allRightBubblesAreRightAndAWrongBubbleIsWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_7.value)
        val first = Lesson.next(host, null)
        Lesson.pass(3)   // the audio is heard before the bubbles can be picked
        Lesson.tapText(host, "coffee")
        Lesson.tapText(host, "milk")
        Lesson.tapId(host, R.id.submit)
        Lesson.next(host, first)
        Lesson.pass(3)
        Lesson.tapText(host, "coffee")
        Lesson.tapText(host, "bread")
        Lesson.tapId(host, R.id.submit)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
