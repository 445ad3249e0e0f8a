package com.liulishuo.lingochamp.exercise.rentadex

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.SpotErrors
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import testsupport.AppTestRunner

/** Job 4.11: picking the five wrong words and submitting is right; picking three good words among them is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RentaDexExerciseTest {
    private val errors = listOf("goed", "eated", "runned", "swimmed", "buyed")
    private fun stem(text: String, error: String? = null) = SpotErrors.Stem.Builder().text(text).error(error).build()
    private fun spotErrors(id: Long) = activity(id, ActivityType.Enum.SPOT_ERRORS, PBCompActivity.Builder()
        .spot_errors(SpotErrors.Builder().paragraphs(listOf(SpotErrors.Paragraph.Builder().stems(listOf(
            stem("Yesterday"), stem("went", "goed"), stem("we"), stem("ate", "eated"), stem("ran", "runned"),
            stem("happily"), stem("swam", "swimmed"), stem("bought", "buyed"))).build())).build()))

    private fun pick(host: LessonHost, words: List<String>) {
        words.forEach { LessonHost.tapText(host, it) }
        LessonHost.tapId(host, R.id.submit_text)
    }

    @Test
    fun allWrongWordsPickedIsRightAndGoodWordsPickedWrong() {
        // The marks sound through MediaPlayer (assets correct.aac, wrong.aac): Robolectric's player plays what it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val host = LessonHost.start(spotErrors(1), spotErrors(2))
        val first = LessonHost.next(host, null)
        pick(host, errors)
        LessonHost.next(host, first)
        pick(host, listOf("Yesterday", "we", "happily", "goed", "eated"))

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
