/*
 * Checks that a lesson whose challenge is finished opens its report. The test opens the first
 * lesson's episode, downloads its media when offered, and waits for the practice fragment. It taps
 * the report button to start the more-report dialog, then sends a challenge result of 80 for the
 * lesson through the learn API on an IO thread. Reopening the course page and tapping the first
 * lesson's row must then start the Flutter report with a network-sourced route.
 */
package com.liulishuo.lingochamp.learn.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.report.MoreReportDialogActivity
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.fragment.EpisodePracticeFragment
import com.liulishuo.lingochamp.learn.model.usercourse.UpdateUserCourseRequest
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import course.challenge.ChallengeDetailBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppTestRunner

/** A lesson whose challenge is finished opens its report instead of the episode; a problem can be reported. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FinishedLessonReportTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aFinishedLessonOpensItsReportAndAProblemCanBeReported() {
        AppStart.signUp()
        val episode = Screens.openFirstLesson() as LessonEpisodeActivity
        AppStart.waitFor("download offered") { episode.findViewById<View>(R.id.tv_download_process_download)?.isEnabled == true || episode.practice() != null }
        episode.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }?.performClick()
        AppStart.waitFor("practice shown", 15_000) { episode.practice() != null }
        episode.findViewById<View>(R.id.report_right_tv).performClick()
        // nextStartedActivity consumes the dialog's intent, so the later follow does not start
        // that dialog.
        assertEquals(MoreReportDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // the lesson's challenge result, sent as the challenge's end sends it
        Single.fromCallable { ChallengeDetailBuilder.buildChallengeDetail(episode.mLesson, "sc-cafe-1-challenge", 80)!! }
            .flatMap { LearnApi.IMPL.updateMelmeTiaProgress("sc-cafe", UpdateUserCourseRequest(it)) }.subscribeOn(Schedulers.io()).blockingGet()
        // the lesson tapped again on the course page (its "continue" button now goes on to the next lesson)
        val course = Screens.route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        Screens.waitForText(course, "Ordering coffee")
        // The value stays null until the list has bound the holder at adapter position 1, the
        // first lesson's row.
        val row = AppStart.waitForValue("first lesson's row") { course.findViewById<RecyclerView>(R.id.rv_course).findViewHolderForAdapterPosition(1)?.itemView }!!
        row.performClick()
        // Peeking leaves the report intent for follow to start.
        AppStart.waitFor("report opened") { shadowOf(app).peekNextStartedActivity() != null }
        val report = Screens.follow(course)
        assertEquals(LessonReportFlutterActivity::class.java, report.javaClass)
        assertTrue(report.intent.getStringExtra("BUNDLE_PAGE_ROUTE")!!.startsWith("/report/speak_course?source=network"))
    }

    @After
    fun signOut() = Screens.forgetLearner()

    /**
     * The episode's practice fragment, or null before it is added. It serves as the ready check
     * while waiting for the download.
     */
    private fun FragmentActivity.practice(): EpisodePracticeFragment? =
        supportFragmentManager.fragments.filterIsInstance<EpisodePracticeFragment>().firstOrNull()

}
