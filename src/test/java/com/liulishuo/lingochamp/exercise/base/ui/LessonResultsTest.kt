package com.liulishuo.lingochamp.exercise.base.ui

import analytics.UmsTracker
import answer.AnswerModelHelper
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

/** Job 3.7: each exercise's view begin/end and end_scene (with its correctness) are reported, and its answer model handed over for upload. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonResultsTest {
    private fun mcq3(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().text("I ___ a student.").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().text("am").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().text("is").build())).build()))

    @Test
    fun eachExerciseEndsWithItsSceneReported() {
        val scenes = mutableListOf<Map<String, String>>()
        UmsTracker.addListener(object : UmsTracker.UmsListener {
            override fun onPageRoute(pageName: String, category: String, params: Map<String, String>) {}
            override fun onAction(action: String, params: Map<String, String>) { if (action == "end_scene") scenes += params }
        })
        val host = LessonHost.start(mcq3(1), mcq3(2))
        val first = LessonHost.next(host, null)
        LessonHost.tapText(host, "am")
        LessonHost.next(host, first)
        LessonHost.tapText(host, "is")
        val answers = LessonHost.answers(host, 2)
        assertEquals(listOf(true, false), answers.map { AnswerModelHelper.isCorrect(it) })
        assertEquals(listOf("1" to "1", "2" to "0"), scenes.map { it["activity_id"] to it["answer_correct"] })
        assertEquals(listOf("1", "2"), scenes.map { it["block_index"] })
        // view begin (flag 1) and view end (flag 2) of each exercise, in turn
        assertEquals(listOf("1" to 1, "1" to 2, "2" to 1, "2" to 2), host.events.map { it.activityId to it.flag })
    }
}
