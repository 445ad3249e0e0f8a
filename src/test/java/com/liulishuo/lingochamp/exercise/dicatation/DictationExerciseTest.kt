/*
 * Drives a dictation level test through the Lesson helper. It opens the activity, steps to each
 * exercise, types a word into the exercise's EditText and taps submit. The scores are compared at
 * the end.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import android.widget.EditText
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Typing the missing word heard and submitting is right; a misheard word is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DictationExerciseTest {
    private fun type(host: LevelTestActivity, word: String) {
        // The shown fragment is captured once, so the wait below searches only the exercise on
        // screen now.
        val fragment = host.shown!!
        Lesson.pass(3)  // the sentence is heard before the word can be typed
        // waitFor keeps polling until the lambda gives a non-null value, so the EditText is
        // returned only once it is both shown and enabled. Focus is requested before the text is
        // set, as a user would do it.
        Lesson.waitFor("word box") { fragment.view?.let { Lesson.findView<EditText>(it) }?.takeIf { it.isShown && it.isEnabled } }
            .apply { requestFocus(); setText(word) }
        // Submit is tapped only after the word is in the box.
        Lesson.tapId(host, R.id.submit)
    }

    @Test
    fun typedWordHeardIsRightAndMisheardWordWrong() {
        val host = Lesson.open(ActivityType.Enum.DICTATION.value)
        val first = Lesson.next(host, null)
        type(host, "love")
        Lesson.next(host, first)
        type(host, "live")

        // Scores follow answer order: "love" scored 100 and "live" scored 0.
        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
