package com.liulishuo.lingochamp.exercise.sr

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.SentenceRepetition
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.spokenAudio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner

/** Job 4.14: repeating the sentence aloud is scored and passes at 70; saying nothing fails. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SentenceRepetitionExerciseTest {
    private fun sr(id: Long) = activity(id, ActivityType.Enum.SENTENCE_REPETITION, PBCompActivity.Builder()
        .sentence_repetition(SentenceRepetition.Builder().audio_id("s").picture_id("p")
            .text("Hello, nice to meet you.").spoken_text("hello nice to meet you").build()),
        audios = listOf(spokenAudio("s", "pt-9002", "Hello, nice to meet you.")), pictures = listOf(picture("p")))

    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    @Before
    fun installScorerModel() = AppStart.installScorerModel()

    @Test
    fun spokenSentencePassesAndSilenceFails() {
        val answers = LessonHost.spokenThenSilent(sr(1), sr(2))
        assertTrue(answers[0].sentenceRepetition.score >= 70f)
        assertEquals(listOf(true, false), answers.map { AnswerModelHelper.isCorrect(it) })
    }
}
