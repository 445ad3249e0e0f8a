/*
 * Drives a lesson episode, opened as the first lesson from the course page. The first test deletes
 * the episode's audio directory, taps download and checks that both WAV files were unpacked. The
 * second test downloads the media, steps into practice and tries each button of the pause dialog
 * in turn. Both tests find fragments with the `child` extension, which looks at the activity's
 * fragments and their direct children. The first test also reads the download size label through
 * `texts`.
 */
package com.liulishuo.lingochamp.learn.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.fragment.EpisodePracticeFragment
import com.liulishuo.lingochamp.learn.fragment.LearnTeachingFragment
import course.challenge.CourseAudioPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppTestRunner

/** A lesson's episode opened from the course page: its media downloaded first, then paused, started over and quit. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonEpisodeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps "download" once the media's size is known (unless it is on the device already); the practice follows. */
    private fun download(episode: FragmentActivity): EpisodePracticeFragment {
        // Either state ends the wait: the download button becomes enabled once the size is known,
        // or practice is already showing because the media is on the device. Without this wait the
        // click below could hit a button that is still disabled.
        AppStart.waitFor("download offered") { episode.findViewById<View>(R.id.tv_download_process_download)?.isEnabled == true || episode.child<EpisodePracticeFragment>() != null }
        // `takeIf` skips the click when the button is missing or still disabled, so media that is
        // already on the device goes straight to the wait for practice.
        episode.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }?.performClick()
        // The practice fragment gets up to 15 000 ms to appear. If no value comes back, `!!` fails
        // the test.
        return AppStart.waitForValue("practice shown", 15_000) { episode.child<EpisodePracticeFragment>() }!!
    }

    @Test
    fun episodeMediaIsDownloadedOnTapAndUnpackedForTheLesson() {
        AppStart.signIn()
        // The path is built from the course id, the episode id and the zip's URL on the test
        // server. Deleting it forces the download instead of reusing files from an earlier run.
        val dir = File(CourseAudioPaths.getAudioPath("sc-cafe", "sc-cafe-1", AppTestRunner.server.baseUrl() + "/cdn/sc-cafe-1.zip"))
        dir.deleteRecursively()   // not on the device yet
        val episode = Screens.openFirstLesson() as LessonEpisodeActivity
        val button = AppStart.waitForValue("download size known") { episode.findViewById<TextView>(R.id.tv_download_process_download)?.takeIf { it.isEnabled } }!!
        // A label starting with "0KB / " means nothing has been downloaded yet. The assertion
        // message lists every visible text, so a failure shows what was on screen instead.
        assertTrue(texts(episode.window.decorView).toString(), texts(episode.window.decorView).any { it.startsWith("0KB / ") })
        button.performClick()
        assertNotNull(AppStart.waitForValue("practice shown", 15_000) { episode.child<EpisodePracticeFragment>() })
        // A WAV file starts with the ASCII bytes "RIFF", so this shows the archive was unpacked
        // into the directory and not only fetched.
        assertEquals("RIFF", String(File(dir, "cafe-1.wav").readBytes().copyOfRange(0, 4)))
        assertTrue(File(dir, "cafe-2.wav").length() > 0)
    }

    @Test
    fun pausedPracticeContinuesStartsOverOrQuits() {
        AppStart.signIn()
        val episode = Screens.openFirstLesson() as LessonEpisodeActivity
        val practice = download(episode)
        // The counter is read only after the teaching step has appeared.
        AppStart.waitFor("teaching step", 15_000) { episode.child<LearnTeachingFragment>() != null }
        val progress = episode.findViewById<TextView>(R.id.tv_practice_progress)
        episode.findViewById<View>(R.id.btn_next).performClick()
        // The `next` button moves the counter from "1/3" to "2/3", and this state is what the
        // pause buttons are measured against.
        assertTrue(AppStart.waitFor("first spoken line") { progress.text.toString() == "2/3" })
        // `pause()` taps the navigation back button and waits for the dialog fragment tagged
        // "pause_episode" in the practice fragment's child manager. It returns that fragment's
        // view so each button can be looked up inside it.
        fun pause(): View {
            episode.findViewById<View>(R.id.btn_nav_back).performClick()
            return AppStart.waitForValue("pause dialog") { practice.childFragmentManager.findFragmentByTag("pause_episode")?.view }!!
        }
        pause().findViewById<View>(R.id.btn_continue).performClick()
        // This is checked at once, with no wait: continuing must leave the counter where it was.
        assertEquals("2/3", progress.text.toString())
        pause().findViewById<View>(R.id.btn_restart).performClick()
        // Starting over resets the counter to "1/3" for the same episode.
        assertTrue(AppStart.waitFor("started over") { progress.text.toString() == "1/3" })
        pause().findViewById<View>(R.id.btn_quit).performClick()
        assertTrue(episode.isFinishing)
    }

    /**
     * Looks only two levels deep, at the top fragments and their direct children. The first match
     * in that order wins, and null means none was found.
     */
    private inline fun <reified T : Fragment> FragmentActivity.child(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    /**
     * Walks depth first. A view that is not VISIBLE is dropped together with everything under it,
     * so hidden labels never count.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
