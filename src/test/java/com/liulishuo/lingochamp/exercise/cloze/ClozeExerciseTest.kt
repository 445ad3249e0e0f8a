package com.liulishuo.lingochamp.exercise.cloze

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.Cloze
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/**
 * Job 4.6: filling both blanks with the right options and submitting is right; wrong options in both are wrong.
 * (Up to a quarter of the blanks, rounded up, may be wrong and still pass: one of two here.)
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClozeExerciseTest {
    private fun stem(text: String, vararg options: String) =
        Cloze.Stem.Builder().text(text).checked(options.isNotEmpty()).answers(options.toList()).build()
    private fun cloze(id: Long) = activity(id, ActivityType.Enum.CLOZE, PBCompActivity.Builder()
        .cloze(Cloze.Builder().paragraphs(listOf(Cloze.Paragraph.Builder().stems(listOf(
            stem("We"), stem("drink", "drink", "eats", "sleeping"), stem("tea and"),
            stem("read", "read", "sings", "swimming"), stem("books."))).build())).build()))

    private fun fill(host: LessonHost, vararg options: String) {
        options.forEach { LessonHost.tapText(host, it) }
        LessonHost.tapId(host, R.id.cloze_submit)
    }

    @Test
    fun rightOptionsInTheBlanksAreRightAndWrongOnesWrong() {
        val host = LessonHost.start(cloze(1), cloze(2))
        val first = LessonHost.next(host, null)
        fill(host, "drink", "read")
        LessonHost.next(host, first)
        fill(host, "eats", "sings")

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
