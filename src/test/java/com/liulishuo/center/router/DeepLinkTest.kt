package com.liulishuo.center.router

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.activity.FlutterWelcomeActivity
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import lifecycle.ActivityTracker
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/** Deep links as the system delivers them: an ACTION_VIEW intent to LCRouterActivity. */
@RunWith(AppTestRunner::class)
class DeepLinkTest {

    @Before
    fun setUp() {
        // Activities of earlier tests (their application is gone) are not this test's stack.
        ActivityTracker.getActivities().clear()
        // The sign-out cleanup runs on the io scheduler: run it in place so it ends before the link.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /** Opens the link through LCRouterActivity and returns the screens the app started. */
    private fun openLink(link: String): List<String> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        while (app.nextStartedActivity != null) { }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClassName(RuntimeEnvironment.getApplication(), LCRouterActivity::class.java.name)
        Robolectric.buildActivity(LCRouterActivity::class.java, intent).create()
        shadowOf(Looper.getMainLooper()).idle()
        val names = mutableListOf<String>()
        while (true) names += (app.nextStartedActivity ?: break).component!!.className
        return names
    }

    @Test
    fun signedInLinkOpensItsScreen() {
        AppStart.signIn()
        val started = openLink("lingochamp://navigate/internal/learning_record?type=premium_course")
        assertTrue(started.toString(), started.contains(StudyRecordActivity::class.java.name))
    }

    @Test
    fun signedOutLinkOpensWelcome() {
        UserHelper.setUser(null)
        val started = openLink("lingochamp://navigate/internal/learning_record?type=premium_course")
        assertTrue(started.toString(), started.contains(FlutterWelcomeActivity::class.java.name))
        assertFalse(started.toString(), started.contains(StudyRecordActivity::class.java.name))
    }

    @Test
    fun unknownLinkOpensHome() {
        AppStart.signIn()
        val started = openLink("lingochamp://navigate/no_such_page")
        assertTrue(started.toString(), started.contains(FlutterHomeActivity::class.java.name))
    }
}
