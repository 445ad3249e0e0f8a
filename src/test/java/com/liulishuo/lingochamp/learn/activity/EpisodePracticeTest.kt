package com.liulishuo.lingochamp.learn.activity

import android.Manifest
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.CourseFragment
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
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** Job 6.5: a lesson's practice: its teaching step, then each line played, recorded and scored (the first time with its guides), then on to the challenge. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EpisodePracticeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val step = Duration.ofMillis(50)

    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    @Before
    fun installScorerModel() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        for (file in listOf(com.liulishuo.center.scorer.LCDeliteAssetIniter.resources.getValue(
                com.liulishuo.algorithm.speech.SpeechScorerProto.ScorerLocale.Kind.EN_US).file, java.io.File(app.filesDir, "ds3assets/bundled")))
            file.apply { parentFile!!.mkdirs() }.writeText("model")
        LearnDatabase.closeDatabase()   // the new learner's saved episodes: a database of their own
    }

    @After
    fun signOut() {   // as signing out does: the saved episodes and cached reports are this learner's
        LearnDatabase.closeDatabase()
        PluginRegistry.getReport().clearReportCache()
    }

    /** Course page -> begin study -> (the first time, a guide ->) the lesson's episode, its media downloaded. */
    private fun openFirstLesson(): LessonEpisodeActivity {
        val screen = Screens.route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        Screens.waitForText(screen, "Ordering coffee")
        screen.findViewById<View>(R.id.btn_begin_study).performClick()
        val course = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        AppStart.waitFor("guide or lesson") { course.childFragmentManager.findFragmentByTag("first_enter_dialog") != null || shadowOf(app).peekNextStartedActivity() != null }
        course.childFragmentManager.findFragmentByTag("first_enter_dialog")?.requireView()?.findViewById<View>(R.id.btn_start)?.performClick()
        AppStart.waitFor("lesson opened") { shadowOf(app).peekNextStartedActivity() != null }
        val episode = Screens.follow(screen) as LessonEpisodeActivity
        AppStart.waitFor("download offered") { episode.findViewById<View>(R.id.tv_download_process_download)?.isEnabled == true || episode.child<LearnTeachingFragment>() != null }
        episode.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }?.performClick()
        return episode
    }

    @Test
    fun teachingStepThenEachLineRecordedAndScoredThenTheChallenge() {
        AppStart.signUp()
        val episode = openFirstLesson()
        assertNotNull(AppStart.waitForValue("teaching step", 15_000, step) { episode.child<LearnTeachingFragment>()?.view })
        assertTrue(Screens.waitForText(episode, "Name the size before the drink.").any { "Name the size before the drink." in it })
        val next = episode.findViewById<TextView>(R.id.btn_next)
        var line: LearnSpeakingFragment? = null
        for ((i, text) in listOf("Can I have a small coffee, please?", "With milk, no sugar.").withIndex()) {
            next.performClick()
            val shown = AppStart.waitForValue("line ${i + 1}", 10_000, step) { episode.child<LearnSpeakingFragment>()?.takeIf { it !== line && it.view != null } }!!
            line = shown
            assertTrue(Screens.waitForText(episode, text).any { text in it })
            LessonHost.speak(2000)
            if (i == 0) {   // the first time: the line is played, then the guide asks to tap to record, and its tap starts recording
                val guide = AppStart.waitForValue("tap-to-record guide", 15_000, step) { shown.childFragmentManager.findFragmentByTag("guide.bool.showed_tap_record")?.view }!!
                assertEquals("Tap to start recording", guide.findViewById<TextView>(R.id.tv_tips).text.toString())
                guide.findViewById<View>(R.id.tv_tips).performClick()
            } else {
                AppStart.waitForValue("record button", 10_000, step) { shown.requireView().findViewById<View>(R.id.btn_start_record).takeIf { it.isShown } }!!.performClick()
            }
            val stop = AppStart.waitForValue("recording", 10_000, step) { shown.requireView().findViewById<View>(R.id.btn_stop_record).takeIf { it.isShown } }!!
            val spoken = SystemClock.elapsedRealtime() + 2_500
            AppStart.waitFor("the line spoken", step = step) { SystemClock.elapsedRealtime() >= spoken }
            stop.performClick()
            val score = AppStart.waitForValue("line ${i + 1} scored", 20_000, step) { shown.requireView().findViewById<TextView>(R.id.tv_score).text.toString().toIntOrNull() }
            AppStart.report(episode, "episode-line-${i + 1}")
            assertTrue("score: $score", score!! in 1..100)
            assertTrue(AppStart.waitFor("next shown", 10_000, step) { next.visibility == View.VISIBLE })
        }
        assertEquals("3/3", episode.findViewById<TextView>(R.id.tv_practice_progress).text.toString())
        assertEquals("Challenge mode", next.text.toString())
        next.performClick()
        assertNotNull(AppStart.waitForValue("challenge", 10_000, step) { episode.child<EpisodeChallengeFragment>() })
    }

    private inline fun <reified T : Fragment> FragmentActivity.child(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()
}
