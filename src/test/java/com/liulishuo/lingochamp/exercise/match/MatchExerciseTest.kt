package com.liulishuo.lingochamp.exercise.match

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.BoolMatching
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

/** Job 4.9: after the audio, answering whether the card matches it: the right choice is right, the other wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MatchExerciseTest {
    private fun match(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_5, PBCompActivity.Builder()
        .bool_matching(BoolMatching.Builder().audio_id("q").text("a cup of tea").answer(listOf(
            BoolMatching.Answer.Builder().text("Yes").checked(true).build(),
            BoolMatching.Answer.Builder().text("No").build())).build()),
        audios = listOf(audio("q", "cafe-2.wav", "A cup of tea")))

    @Test
    fun matchingCardAnsweredYesIsRightAndNoIsWrong() {
        val host = LessonHost.start(match(1), match(2))
        val first = LessonHost.next(host, null)
        LessonHost.tapId(host, R.id.tv_yes)
        LessonHost.next(host, first)
        LessonHost.tapId(host, R.id.tv_no)

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
