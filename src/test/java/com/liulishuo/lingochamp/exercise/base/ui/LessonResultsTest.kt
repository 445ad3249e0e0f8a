/*
 * Registers a UmsTracker listener that keeps only end_scene actions. It then runs a two-exercise
 * level test with one right and one wrong answer. It checks that each exercise reported its id,
 * its correctness and its block index in order.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import analytics.UmsTracker
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Each exercise's end_scene (with its correctness) is reported, and its result handed on once. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonResultsTest {
    @Test
    fun eachExerciseEndsWithItsSceneReported() {
        val scenes = mutableListOf<Map<String, String>>()
        UmsTracker.addListener(object : UmsTracker.UmsListener {
            override fun onPageRoute(pageName: String, category: String, params: Map<String, String>) {}
            // Page routes are ignored; each end_scene's params are appended, so their order
            // follows the exercises.
            override fun onAction(action: String, params: Map<String, String>) { if (action == "end_scene") scenes += params }
        })
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value)
        val first = Lesson.next(host, null)
        Lesson.tapText(host, "my")
        Lesson.next(host, first)
        Lesson.tapText(host, "Six")
        assertEquals(listOf(100, 0), Lesson.scores(host))
        // answer_correct is 1 for the right answer my and 0 for the wrong Six, matching the scores
        // 100 and 0.
        assertEquals(listOf("5101" to "1", "5102" to "0"), scenes.map { it["activity_id"] to it["answer_correct"] })
        assertEquals(listOf("1", "2"), scenes.map { it["block_index"] })
    }
}
