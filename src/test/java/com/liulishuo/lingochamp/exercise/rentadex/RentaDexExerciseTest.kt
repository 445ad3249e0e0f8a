package com.liulishuo.lingochamp.exercise.rentadex

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import testsupport.AppTestRunner

/** Picking the five wrong words and submitting is right; picking three good words among them is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RentaDexExerciseTest {
    private val errors = listOf("goed", "eated", "runned", "swimmed", "buyed")
    private fun pick(host: LevelTestActivity, words: List<String>) {
        words.forEach { Lesson.tapText(host, it) }
        Lesson.tapId(host, R.id.submit_text)
    }

    @Test
    fun allWrongWordsPickedIsRightAndGoodWordsPickedWrong() {
        // The marks sound through MediaPlayer (assets correct.aac, wrong.aac): Robolectric's player plays what it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val host = Lesson.open(ActivityType.Enum.SPOT_ERRORS.value)
        val first = Lesson.next(host, null)
        pick(host, errors)
        Lesson.next(host, first)
        pick(host, listOf("Yesterday", "we", "happily", "goed", "eated"))

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
