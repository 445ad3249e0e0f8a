package com.liulishuo.lingochamp.exercise.present

import app.util.getPlaybackSpeed
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** An audio presentation's back arrow goes back to the previous exercise; its slow player replays the line slower. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PresentAudioExerciseTest {
    /** The level test of audio presentations: a question, then the presentation. */
    private fun presentation(): Pair<LevelTestActivity, PresentPicFragment> {
        val host = Lesson.open(ActivityType.Enum.PRES_AUDIO.value)
        val first = Lesson.next(host, null)
        Lesson.tapText(host, "Hello")
        val presentation = Lesson.next(host, first)
        assertTrue(presentation is PresentPicFragment)
        Lesson.pass(2)
        return host to presentation as PresentPicFragment
    }

    @Test
    fun backArrowGoesBackToThePreviousExercise() {
        val (host, presentation) = presentation()
        Lesson.tapId(host, R.id.back_arrow)
        val again = Lesson.next(host, presentation)
        assertTrue(again is McqFragment)
        assertEquals("4011", again.activityId)
    }

    @Test
    fun slowPlayerReplaysTheLineSlower() {
        val (host, presentation) = presentation()
        // Each tap on the player replays the line; the second also brings up the slow player.
        Lesson.tapId(host, R.id.audio_player)
        Lesson.tapId(host, R.id.audio_player)
        Lesson.tapId(host, R.id.slow_audio_player)
        val player = (presentation.presenter as PresentPicFragment.PresentPicAgent).picPlayerEntity.player
        Lesson.waitFor("line playing at 0.7") { player.takeIf { it.isPlaying && it.getPlaybackSpeed() == 0.7f } }
    }
}
