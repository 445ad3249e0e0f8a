package com.liulishuo.lingochamp.exercise.fill

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Tapping the right word into the gap and submitting is right; another word is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FillExerciseTest {
    @Test
    fun rightWordInTheGapIsRightAndAnotherWrong() {
        val host = Lesson.open(ActivityType.Enum.CLICK_AND_DRAG.value)
        val first = Lesson.next(host, null)
        Lesson.tapText(host, "like")
        Lesson.tapId(host, R.id.submit_view)
        Lesson.next(host, first)
        Lesson.tapText(host, "hates")
        Lesson.tapId(host, R.id.submit_view)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
