package com.liulishuo.lingochamp.exercise.fill

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.ClickAndDrag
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

/** Job 4.7: tapping the right word into the gap and submitting is right; another word is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FillExerciseTest {
    private fun stem(text: String, checked: Boolean = false) = ClickAndDrag.Stem.Builder().text(text).checked(checked).build()
    private fun fill(id: Long) = activity(id, ActivityType.Enum.CLICK_AND_DRAG, PBCompActivity.Builder()
        .click_and_drag(ClickAndDrag.Builder().stem(listOf(stem("I"), stem("like", true), stem("green tea.")))
            .answer(listOf("like", "hates", "liking")).build()))

    @Test
    fun rightWordInTheGapIsRightAndAnotherWrong() {
        val host = LessonHost.start(fill(1), fill(2))
        val first = LessonHost.next(host, null)
        LessonHost.tapText(host, "like")
        LessonHost.tapId(host, R.id.submit_view)
        LessonHost.next(host, first)
        LessonHost.tapText(host, "hates")
        LessonHost.tapId(host, R.id.submit_view)

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
