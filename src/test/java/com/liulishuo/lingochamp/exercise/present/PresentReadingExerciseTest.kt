/*
 * Opens the reading presentation level test and waits until a TextView under passage_tv holds the
 * expected sentence. It then taps finish_reading_btn and checks that the next exercise is an MCQ.
 */
package com.liulishuo.lingochamp.exercise.present

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** A reading presentation shows its passage, and finishing it goes on to the next exercise. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PresentReadingExerciseTest {
    @Test
    fun passageIsShownAndFinishingGoesOn() {
        val host = Lesson.open(ActivityType.Enum.PRES_READING.value)
        val first = Lesson.next(host, null)
        assertTrue(first is PresentReadingFragment)
        // waitFor keeps polling until the TextView found under passage_tv contains the sentence,
        // because the text may be set after the fragment appears.
        Lesson.waitFor("passage") { first.view?.let { Lesson.findView<android.widget.TextView>(it.findViewById(R.id.passage_tv)) }
            ?.takeIf { it.text.contains("Anna orders a cup of tea.") } }
        Lesson.tapId(host, R.id.finish_reading_btn)
        // The exercise after the passage is an McqFragment, so finishing moves the test forward.
        assertTrue(Lesson.next(host, first) is McqFragment)
    }
}
