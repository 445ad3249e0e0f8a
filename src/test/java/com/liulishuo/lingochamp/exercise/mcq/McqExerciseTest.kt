package com.liulishuo.lingochamp.exercise.mcq

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.1: an MCQ from a lesson message is shown in the lesson host; the right option is marked right, a wrong one wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McqExerciseTest {
    private fun mcq3(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().text("What comes after seven?").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().text("Six").build(),
            MultiChoiceQuestion.Answer.Builder().text("Eight").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().text("Nine").build())).build()))

    @Test
    fun rightOptionIsMarkedRightAndWrongOptionWrong() {
        val host = LessonHost.start(mcq3(1), mcq3(2))
        val first = LessonHost.next(host, null)
        assertEquals("1", first.activityId)
        LessonHost.tapText(host, "Eight")
        LessonHost.next(host, first)
        LessonHost.tapText(host, "Six")

        val answers = LessonHost.answers(host, 2)
        assertEquals(listOf("Eight", "Six"), answers.map { it.multiChoiceQuestion.answer })
        assertEquals(listOf(true, false), answers.map { it.multiChoiceQuestion.correct })
    }
}
