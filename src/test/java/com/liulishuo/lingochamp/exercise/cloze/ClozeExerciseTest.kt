package com.liulishuo.lingochamp.exercise.cloze

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/**
 * Filling both blanks with the right options and submitting is right; wrong options in both are wrong.
 * (Up to a quarter of the blanks, rounded up, may be wrong and still pass: one of two here.)
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClozeExerciseTest {
    private fun fill(host: LevelTestActivity, vararg options: String) {
        options.forEach { Lesson.tapText(host, it) }
        Lesson.tapId(host, R.id.cloze_submit)
    }

    @Test
    fun rightOptionsInTheBlanksAreRightAndWrongOnesWrong() {
        val host = Lesson.open(ActivityType.Enum.CLOZE.value)
        val first = Lesson.next(host, null)
        fill(host, "drink", "read")
        Lesson.next(host, first)
        fill(host, "eats", "sings")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
