package com.liulishuo.lingochamp.learn.activity

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.report.MoreReportDialogActivity
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.CourseFragment
import com.liulishuo.lingochamp.learn.fragment.EpisodePracticeFragment
import com.liulishuo.lingochamp.learn.model.usercourse.UpdateUserCourseRequest
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.model.user.User
import com.liulishuo.sdk.config.LCAppConfig
import course.challenge.ChallengeDetailBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** Job 6.9: a lesson whose challenge is finished opens its report instead of the episode; a problem can be reported. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FinishedLessonReportTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Course page -> begin study -> (the first time, a guide ->) the screen the lesson opens. */
    private fun openFirstLesson(): Activity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Screens.route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        Screens.waitForText(screen, "Ordering coffee")
        screen.findViewById<View>(R.id.btn_begin_study).performClick()
        val course = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        AppStart.waitFor("guide or lesson") { course.childFragmentManager.findFragmentByTag("first_enter_dialog") != null || shadowOf(app).peekNextStartedActivity() != null }
        course.childFragmentManager.findFragmentByTag("first_enter_dialog")?.requireView()?.findViewById<View>(R.id.btn_start)?.performClick()
        AppStart.waitFor("lesson opened") { shadowOf(app).peekNextStartedActivity() != null }
        return Screens.follow(screen)
    }

    @Test
    fun aFinishedLessonOpensItsReportAndAProblemCanBeReported() {
        signInNewLearner()
        val episode = openFirstLesson() as LessonEpisodeActivity
        AppStart.waitFor("download offered") { episode.findViewById<View>(R.id.tv_download_process_download)?.isEnabled == true || episode.practice() != null }
        episode.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }?.performClick()
        AppStart.waitFor("practice shown", 15_000) { episode.practice() != null }
        episode.findViewById<View>(R.id.report_right_tv).performClick()
        assertEquals(MoreReportDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // the lesson's challenge result, sent as the challenge's end sends it
        Single.fromCallable { ChallengeDetailBuilder.buildChallengeDetail(episode.mLesson, "sc-cafe-1-challenge", 80)!! }
            .flatMap { LearnApi.IMPL.updateMelmeTiaProgress("sc-cafe", UpdateUserCourseRequest(it)) }.subscribeOn(Schedulers.io()).blockingGet()
        // the lesson tapped again on the course page (its "continue" button now goes on to the next lesson)
        val course = Screens.route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        Screens.waitForText(course, "Ordering coffee")
        val row = AppStart.waitForValue("first lesson's row") { course.findViewById<RecyclerView>(R.id.rv_course).findViewHolderForAdapterPosition(1)?.itemView }!!
        row.performClick()
        AppStart.waitFor("report opened") { shadowOf(app).peekNextStartedActivity() != null }
        val report = Screens.follow(course)
        assertEquals(LessonReportFlutterActivity::class.java, report.javaClass)
        assertTrue(report.intent.getStringExtra("BUNDLE_PAGE_ROUTE")!!.startsWith("/report/speak_course?source=network"))
    }

    @After
    fun signOut() {   // as signing out does: the saved episodes and cached reports are this learner's
        LearnDatabase.closeDatabase()
        PluginRegistry.getReport().clearReportCache()
    }

    private fun FragmentActivity.practice(): EpisodePracticeFragment? =
        supportFragmentManager.fragments.filterIsInstance<EpisodePracticeFragment>().firstOrNull()

    /** Signs in as a new learner (the server stand-in makes an account on a first third-party sign-in), so no report exists yet. */
    private fun signInNewLearner() {
        AppStart.awaitConfig()
        val body = """{"authFlow":"OAUTH_IMPLICIT","oauthImplicitParams":{"provider":"google","accessToken":"c2-${System.nanoTime()}"}}"""
        val request = Request.Builder().url(LCAppConfig.Host.ACCOUNT.url() + "api/v2/auth/initiate")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        val json = OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body()!!.string(), JsonObject::class.java) }
        val user = Gson().fromJson(json.getAsJsonObject("user"), User::class.java)
        val auth = json.getAsJsonObject("authenticationResult")
        UserHelper.setUser(User(accessToken = auth.get("accessToken").asString, expiresAtSec = auth.get("expiresAtSec").asString,
            refreshToken = auth.get("refreshToken").asString, login = user.login, nick = user.nick, avatar = user.avatar,
            userInfoModel = user.userInfoModel, id = user.id))
    }
}
