/*
 * Walks a new learner through the practice of a speak course's first lesson. The setup installs
 * the scorer model and closes the learn database, and the teardown forgets the learner, so each
 * run starts with no saved episodes. The test waits for the teaching step. Then, for each of two
 * lines, it taps next, waits for a fresh speaking fragment, and starts recording, through the
 * guide the first time and the record button after. It speaks and checks for a score from 1 to
 * 100, and it ends on 3/3 progress and the challenge.
 */
package com.liulishuo.lingochamp.learn.activity

import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.Screens.child
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.EpisodeChallengeFragment
import com.liulishuo.lingochamp.learn.fragment.LearnSpeakingFragment
import com.liulishuo.lingochamp.learn.fragment.LearnTeachingFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppTestRunner

/** A lesson's practice: its teaching step, then each line played, recorded and scored (the first time with its guides), then on to the challenge. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EpisodePracticeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val step = Duration.ofMillis(50)

    @Before
    fun newLearner() {
        AppStart.installScorerModel()
        LearnDatabase.closeDatabase()   // the new learner's saved episodes: a database of their own
    }

    @After
    fun signOut() = Screens.forgetLearner()

    @Test
    fun teachingStepThenEachLineRecordedAndScoredThenTheChallenge() {
        AppStart.signUp()
        val episode = Screens.openEpisode { it.child<LearnTeachingFragment>() != null }
        assertNotNull(AppStart.waitForValue("teaching step", 15_000, step) { episode.child<LearnTeachingFragment>()?.view })
        assertTrue(Screens.waitForText(episode, "Name the size before the drink.").any { "Name the size before the drink." in it })
        // One next button serves every step, so it is looked up once and reused across the loop.
        val next = episode.findViewById<TextView>(R.id.btn_next)
        var line: LearnSpeakingFragment? = null
        for ((i, text) in listOf("Can I have a small coffee, please?", "With milk, no sugar.").withIndex()) {
            next.performClick()
            // The identity check against the previous fragment makes the second pass wait for the
            // new line's page instead of matching the first one still attached.
            val shown = AppStart.waitForValue("line ${i + 1}", 10_000, step) { episode.child<LearnSpeakingFragment>()?.takeIf { it !== line && it.view != null } }!!
            line = shown
            assertTrue(Screens.waitForText(episode, text).any { text in it })
            Lesson.speak(2000)
            if (i == 0) {   // the first time: the line is played, then the guide asks to tap to record, and its tap starts recording
                val guide = AppStart.waitForValue("tap-to-record guide", 15_000, step) { shown.childFragmentManager.findFragmentByTag("guide.bool.showed_tap_record")?.view }!!
                assertEquals("Tap to start recording", guide.findViewById<TextView>(R.id.tv_tips).text.toString())
                guide.findViewById<View>(R.id.tv_tips).performClick()
            } else {
                AppStart.waitForValue("record button", 10_000, step) { shown.requireView().findViewById<View>(R.id.btn_start_record).takeIf { it.isShown } }!!.performClick()
            }
            Screens.speakLine(shown, 10_000)
            // toIntOrNull yields null while the score text is empty or not yet a number, so only a
            // real score is returned.
            val score = AppStart.waitForValue("line ${i + 1} scored", 20_000, step) { shown.requireView().findViewById<TextView>(R.id.tv_score).text.toString().toIntOrNull() }
            AppStart.report(episode, "episode-line-${i + 1}")
            assertTrue("score: $score", score!! in 1..100)
            // Next must be visible again before the loop taps it for the following line.
            assertTrue(AppStart.waitFor("next shown", 10_000, step) { next.visibility == View.VISIBLE })
        }
        // After the teaching step and both lines, progress reads 3/3 and the next button's label
        // has turned to the challenge.
        assertEquals("3/3", episode.findViewById<TextView>(R.id.tv_practice_progress).text.toString())
        assertEquals("Challenge mode", next.text.toString())
        next.performClick()
        assertNotNull(AppStart.waitForValue("challenge", 10_000, step) { episode.child<EpisodeChallengeFragment>() })
    }
}
