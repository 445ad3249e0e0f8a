package com.liulishuo.lingochamp.exercise.base

import android.view.View
import answer.AnswerModelHelper
import android.widget.TextView
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 3.4: an exercise with a time limit shows its countdown, which runs; left unanswered, it times out and the lesson moves on. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CountDownTimeOutTest {
    // MULTI_CHOICE_QUESTION_3 has a 20 s limit (ActivityConfigFactory).
    private fun mcq3(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().text("What comes after seven?").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().text("Six").build(),
            MultiChoiceQuestion.Answer.Builder().text("Eight").checked(true).build())).build()))

    @Test
    fun countdownRunsAndTimesOutUnanswered() {
        val host = LessonHost.start(mcq3(1), mcq3(2))
        val first = LessonHost.next(host, null)
        val time = host.findViewById<TextView>(R.id.tv_percent)
        LessonHost.waitFor("countdown shown") { time.takeIf { (it.parent as View).isShown && it.text.toString() == "00:20" } }
        LessonHost.waitFor("countdown running") { time.text.toString().takeIf { it.startsWith("00:1") } }

        val answer = LessonHost.answers(host, 1).single()
        assertTrue(answer.isTimeout)
        assertFalse(AnswerModelHelper.isCorrect(answer))
        assertEquals("2", LessonHost.next(host, first).activityId)
    }
}
