package com.liulishuo.lingochamp.learn

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.liulishuo.center.router.LCRouterActivity
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.CourseFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import plugin.PluginRegistry
import testsupport.AppStart

/** Test steps for the speak-course screens: open a link as the router does, wait for what a screen shows. */
object Screens {
    /** Opens [link] through LCRouterActivity and starts each screen it goes on to; returns the last one. */
    fun route(link: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, LCRouterActivity::class.java)
        return follow(Robolectric.buildActivity(LCRouterActivity::class.java, intent).setup().get())
    }

    /** Starts the screens started so far (by [from] or the app), as the system would; returns the last one. */
    fun follow(from: Activity? = null): Activity {
        var top = from
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = app.nextStartedActivity ?: return top!!
            top = AppStart.open(next)
        }
        return top!!
    }

    /** Course page -> begin study -> (the first time, a guide ->) the screen the lesson opens. */
    fun openFirstLesson(): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        waitForText(screen, "Ordering coffee")
        screen.findViewById<View>(R.id.btn_begin_study).performClick()
        val course = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        AppStart.waitFor("guide or lesson") { course.childFragmentManager.findFragmentByTag("first_enter_dialog") != null || shadowOf(app).peekNextStartedActivity() != null }
        course.childFragmentManager.findFragmentByTag("first_enter_dialog")?.requireView()?.findViewById<View>(R.id.btn_start)?.performClick()
        AppStart.waitFor("lesson opened") { shadowOf(app).peekNextStartedActivity() != null }
        return follow(screen)
    }

    /** The first lesson's episode screen, its media downloaded (tapping download when it is offered, before [ready] holds). */
    fun openEpisode(ready: (LessonEpisodeActivity) -> Boolean): LessonEpisodeActivity {
        val episode = openFirstLesson() as LessonEpisodeActivity
        AppStart.waitFor("download offered") { episode.findViewById<View>(R.id.tv_download_process_download)?.isEnabled == true || ready(episode) }
        episode.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }?.performClick()
        return episode
    }

    /** The line being recorded: once [page] shows its stop button (within [timeoutMs]), the learner speaks for 2.5 s, then taps stop. */
    fun speakLine(page: Fragment, timeoutMs: Long) {
        val step = Duration.ofMillis(50)
        val stop = AppStart.waitForValue("recording", timeoutMs, step) { page.requireView().findViewById<View>(R.id.btn_stop_record).takeIf { it.isShown } }!!
        val spoken = SystemClock.elapsedRealtime() + 2_500
        AppStart.waitFor("the line spoken", step = step) { SystemClock.elapsedRealtime() >= spoken }
        stop.performClick()
    }

    /** As signing out does: the saved episodes and cached reports are this learner's. */
    fun forgetLearner() {
        LearnDatabase.closeDatabase()
        PluginRegistry.getReport().clearReportCache()
    }

    /** A fragment of type T on the screen or inside one of its fragments. */
    inline fun <reified T : Fragment> FragmentActivity.child(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    /** Runs the main looper until [activity] shows [text] (or 10 s pass); returns the texts shown. */
    fun waitForText(activity: Activity, text: String): List<String> {
        var texts = emptyList<String>()
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.waitFor("\"$text\" shown") { texts = mutableListOf<String>().also { collect(activity.window.decorView, it) }; texts.any { text in it } }
        return texts
    }

    /** Runs the main looper until [done] holds (or 10 s pass). */
    fun waitUntil(done: () -> Boolean) {
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.waitFor("the screen's condition", check = done)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
