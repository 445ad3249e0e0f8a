package com.liulishuo.lingochamp.exercise.rp

import android.view.View
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.RolePlay
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.spokenAudio
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner

/** Job 4.16: in a two-speaker dialogue the user records their own line; it is scored, a spoken line passes, silence fails. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RolePlayExerciseTest {
    private fun line(speaker: String, audio: String, text: String) = RolePlay.Speaker.Builder()
        .speaker_picture_id(speaker).audio_id(audio).text(text).spoken_text(text.lowercase().filter { it.isLetter() || it == ' ' }).build()

    private fun rp(id: Long) = activity(id, ActivityType.Enum.ROLE_PLAY, PBCompActivity.Builder()
        .role_play(RolePlay.Builder().speaker(listOf(
            line("anna", "a1", "Hello, nice to meet you."), line("tom", "t1", "I like to read books."))).build()),
        audios = listOf(spokenAudio("a1", "pt-9002", "Hello, nice to meet you."), spokenAudio("t1", "pt-9003", "I like to read books.")),
        pictures = listOf(picture("anna"), picture("tom", "cover-work.png")))

    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    @Before
    fun installScorerModel() = AppStart.installScorerModel()

    /** The user's line comes up (either speaker may be the user's); recording starts by itself, the user speaks or not and taps to stop. */
    private fun sayOwnLine(host: LessonHost, voiceMillis: Int) {
        LessonHost.speak(voiceMillis)
        LessonHost.waitFor("recording") { host.shown?.view?.findViewById<View>(R.id.recording_layout)?.takeIf { it.isShown } }
        LessonHost.pass(3)
        LessonHost.tapId(host, R.id.recording_layout)
    }

    @Test
    fun spokenOwnLinePassesAndSilenceFails() {
        val host = LessonHost.start(rp(1), rp(2))
        val first = LessonHost.next(host, null)
        sayOwnLine(host, 2000)
        LessonHost.next(host, first)
        sayOwnLine(host, 0)

        val answers = LessonHost.answers(host, 2)
        assertEquals(listOf(1, 1), answers.map { it.rolePlay.answers.size })
        assertTrue(answers[0].rolePlay.score >= 70f)
        assertEquals(listOf(true, false), answers.map { answer.AnswerModelHelper.isCorrect(it) })
    }
}
