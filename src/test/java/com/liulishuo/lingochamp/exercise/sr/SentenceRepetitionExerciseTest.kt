package com.liulishuo.lingochamp.exercise.sr

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Repeating the sentence aloud is scored and passes; saying nothing fails. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SentenceRepetitionExerciseTest {
    @Test
    fun spokenSentencePassesAndSilenceFails() {
        assertEquals(listOf(100, 0), Lesson.spokenThenSilent(ActivityType.Enum.SENTENCE_REPETITION.value))
    }
}
