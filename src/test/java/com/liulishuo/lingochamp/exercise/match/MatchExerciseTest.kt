/*
 * Runs the yes/no card level test through Lesson. It answers yes on the first exercise and no on
 * the second, then expects scores of 100 and 0.
 */
package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** After the audio, answering whether the card matches it: the right choice is right, the other wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MatchExerciseTest {
    @Test
    fun matchingCardAnsweredYesIsRightAndNoIsWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_5.value)
        val first = Lesson.next(host, null)
        // Tapping tv_yes answers at once; this exercise has no submit step.
        Lesson.tapId(host, R.id.tv_yes)
        Lesson.next(host, first)
        // The second exercise is answered with the opposite button, which must score 0.
        Lesson.tapId(host, R.id.tv_no)

        // Scores are listed in answer order, one per exercise.
        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
