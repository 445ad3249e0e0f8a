package com.liulishuo.lingochamp.exercise.base

import android.view.View
import android.widget.TextView
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** An exercise with a time limit shows its countdown, which runs; left unanswered, it times out and the lesson moves on. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CountDownTimeOutTest {
    // MULTI_CHOICE_QUESTION_3 has a 20 s limit (ActivityConfigFactory).
    @Test
    fun countdownRunsAndTimesOutUnanswered() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value)
        val first = Lesson.next(host, null)
        val time = host.findViewById<TextView>(R.id.tv_percent)
        Lesson.waitFor("countdown shown") { time.takeIf { (it.parent as View).isShown && it.text.toString() == "00:20" } }
        Lesson.waitFor("countdown running") { time.text.toString().takeIf { it.startsWith("00:1") } }

        assertEquals("5102", Lesson.next(host, first).activityId)
        Lesson.tapText(host, "Eight")
        assertEquals(listOf(0, 100), Lesson.scores(host))   // the one timed out is wrong
    }
}
