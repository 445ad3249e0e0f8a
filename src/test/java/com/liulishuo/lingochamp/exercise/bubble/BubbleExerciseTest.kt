package com.liulishuo.lingochamp.exercise.bubble

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.4: picking every bubble the audio says and submitting is right; a wrong pick is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BubbleExerciseTest {
    private fun bubble(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_7, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().audio_id("q").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().text("coffee").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().text("milk").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().text("bread").build(),
            MultiChoiceQuestion.Answer.Builder().text("salt").build())).build()),
        audios = listOf(audio("q", "cafe-1.wav", "Coffee with milk, please.")))

    @Test
    fun allRightBubblesAreRightAndAWrongBubbleIsWrong() {
        val host = LessonHost.start(bubble(1), bubble(2))
        val first = LessonHost.next(host, null)
        LessonHost.pass(3)   // the audio is heard before the bubbles can be picked
        LessonHost.tapText(host, "coffee")
        LessonHost.tapText(host, "milk")
        LessonHost.tapId(host, R.id.submit)
        LessonHost.next(host, first)
        LessonHost.pass(3)
        LessonHost.tapText(host, "coffee")
        LessonHost.tapText(host, "bread")
        LessonHost.tapId(host, R.id.submit)

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
