package com.liulishuo.lingochamp.exercise.number

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.NumberMatching
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.5: after the audio, the right number in the grid is marked right and another wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NumberExerciseTest {
    private fun number(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_4B, PBCompActivity.Builder()
        .number_matching(NumberMatching.Builder().audio_id("q").text("How many apples?").answer(listOf(
            NumberMatching.Answer.Builder().number(12).checked(true).build(),
            NumberMatching.Answer.Builder().number(20).build(),
            NumberMatching.Answer.Builder().number(2).build())).build()),
        audios = listOf(audio("q", "pc-numbers.wav", "Twelve apples")))

    @Test
    fun rightNumberIsMarkedRightAndWrongNumberWrong() {
        val host = LessonHost.start(number(1), number(2))
        val first = LessonHost.next(host, null)
        LessonHost.tapText(host, "12")
        LessonHost.next(host, first)
        LessonHost.tapText(host, "20")

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
