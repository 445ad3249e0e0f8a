/*
 * Checks the sentence-repetition exercise end to end and the rectangular audio player's show
 * callback. The first test hands the exercise type to a shared spoken-then-silent run and expects
 * the scores 100 and 0. The second starts the player invisible, records its visibility when show
 * completes, and waits for that value.
 */
package com.liulishuo.lingochamp.exercise.sr

import android.view.View
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingochamp.exercise.sr.view.SrRectAudioPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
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

    @Test
    fun rectPlayerReportsShownOnceItIsVisible() {
        val player = SrRectAudioPlayerView(RuntimeEnvironment.getApplication()).apply { visibility = View.INVISIBLE }
        // Null until the callback runs, so the value compared is the visibility at completion, not
        // at the time of the assert.
        var shown: Int? = null
        player.show(object : AudioPlayerView.CompletionCallback {
            override fun onComplete() { shown = player.visibility }
        })
        assertEquals(View.VISIBLE, Lesson.waitFor("player shown") { shown })
    }
}
