/*
 * Exercises the home shell for a signed-in user through Robolectric activities and a DartSide
 * object that calls and listens on named Flutter channels. Each test signs in first, then drives a
 * channel call or an intent and checks the native answer. The four cases are a tab switch relayed
 * back through a new intent, pop-up settings pushed to a stream after a sign-in, the study-plan
 * bridge's lesson and stored goal, and the legacy home and its newer fragment showing a tab name
 * taken from an intent.
 */
package com.liulishuo.lingochamp.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.AccountModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import com.liulishuo.lingochamp.home.activity.HomeActivity
import com.liulishuo.lingochamp.home.fragment.HomeFragmentNew
import com.liulishuo.lingochamp.home.dialog.HomeDialogController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** The home shell as a signed-in user meets it: tabs and routes, server pop-ups, today's plan. */
@RunWith(AppTestRunner::class)
class HomeShellTest {
    /**
     * Parses a channel payload that arrives as a JSON string. Any other value type fails the cast.
     */
    private fun json(value: Any?) = Gson().fromJson(value as String, JsonObject::class.java)

    @Test
    fun clickTabOnFlutterSwitchesTheRunningHomeToThatTab() {
        AppStart.signIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        PluginRegistry.getHome().launchHomeActivity(RuntimeEnvironment.getApplication(), "page_learn", null, null, null)
        // generateSequence drains every started activity until none is left, keeps the last one,
        // and builds the home with that intent.
        val home = Robolectric.buildActivity(FlutterHomeActivity::class.java, generateSequence { app.nextStartedActivity }.last()).setup()
        val dart = DartSide(home.get())
        // Listening starts before the clickTab call so the switch event that the call causes is
        // captured.
        val switches = dart.listen("com.lingochamp/switch_page_event")

        dart.call("com.lingochamp/common", "clickTab", """{"result":"page_me"}""")
        // singleTask: the system hands the new intent to the running home (pause, new intent, resume).
        val relaunch = app.nextStartedActivity
        assertEquals(FlutterHomeActivity::class.java.name, relaunch.component!!.className)
        home.pause().newIntent(relaunch).resume()

        // Exactly one switch event, carrying the tab from the clickTab payload.
        assertEquals(1, switches.size)
        assertEquals("page_me", json(switches[0]).get("tab").asString)
    }

    @Test
    fun serverPopUpSettingsReachTheHomeRemoteDialogStream() {
        AppStart.signIn()
        val home = AppStart.launch("home-popups") as FlutterHomeActivity
        val dart = DartSide(home)
        val popups = dart.listen("com.lingochamp/remote_dialog")
        // A sign-in (LCApplication -> HomeDialogManager.observeUserLogin) asks the server for the settings.
        UserHelper.setUser(UserHelper.getUser())
        // The stream may hold several messages, so the newest one is read for the settings.
        dart.idleUntil { popups.isNotEmpty() }
        val settings = json(popups.last()).getAsJsonArray("settings")
        assertEquals("popup_weekly_challenge", settings[0].asJsonObject.get("code").asString)

        // The native dialog queue runs only once Flutter turns it on.
        assertFalse(HomeDialogController.getInstance().enabled)
        dart.call("com.lingochamp/common", "setNativeDialogEnable", """{"result":true}""")
        assertTrue(HomeDialogController.getInstance().enabled)
    }

    @Test
    fun studyPlanBridgeGivesTheCurrentLessonAndKeepsTodaysGoal() {
        AppStart.signIn()
        val dart = DartSide(AppStart.launch("home-plan") as FlutterHomeActivity)

        val lesson = dart.call("com.lingochamp/study_plan_method", "getShownPCLesson")
        // The result has no code, and the lesson arrives as a JSON string in its value.
        assertNull(lesson.code)
        // Seed user: highest level 2, whose first lesson the home shows until one is studied.
        assertTrue(json(lesson.value).get("lessonName").asString.isNotBlank())
        assertEquals(2, json(lesson.value).get("levelIndex").asInt)

        val matrix = dart.call("com.lingochamp/study_plan_method", "todayLearnMatrix",
            """{"dayKey":20261216,"studyDurationGoalSec":900,"studyDurationSec":300}""")
        assertNull(matrix.code)
        // The 900 s goal from the payload comes back as the learn progress. The 300 s studied is
        // stored under the request-learn-time key.
        assertEquals(900, PluginRegistry.getLearn().getLearnProgress())
        assertEquals(300, AccountModule.instance.getInt("sp.int.request_learn_time"))
    }

    @Test
    fun legacyHomeShowsTheTabOfANewIntent() {
        AppStart.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The tab name travels in the tab_name extra. The subtitle shows it verbatim and becomes
        // visible.
        home.newIntent(Intent().putExtra("tab_name", "page_me"))
        val subtitle = home.get().findViewById<TextView>(R.id.tv_subtitle)
        assertEquals("page_me", subtitle.text.toString())
        assertEquals(View.VISIBLE, subtitle.visibility)

        // The new home (picked by the server's home experiment) takes the intent the same way.
        val fragment = HomeFragmentNew.instance()
        home.get().replaceFragment(fragment, false)
        // Idling the main looper lets the fragment transaction run, so requireView has a view to
        // search.
        shadowOf(Looper.getMainLooper()).idle()
        fragment.handleIntent(Intent().putExtra("tab_name", "page_learn"))
        assertEquals("page_learn", fragment.requireView().findViewById<TextView>(R.id.tv_subtitle).text.toString())
    }
}
