/*
 * Calls native services that Flutter pages reach over their channels, through DartSide as Dart
 * would, against the test server. flutterPage opens pages through the Flutter center's
 * launchFlutterActivity and builds the CommonFlutterActivity from the intent it started, so each
 * page gets the extras that launcher adds. Answers come back as JSON strings with a result field,
 * which json parses with Gson. The badge test runs the engine preload twice, signed out and then
 * signed in, and checks a stored flag.
 */
package com.liulishuo.flutter_center

import app.account.AccountModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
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

/** Native services that Flutter pages ask for on their channels, as Dart calls them. */
@RunWith(AppTestRunner::class)
class FlutterServicesTest {
    /**
     * The answer is cast to String, so a null or non-string answer fails the test at the cast.
     */
    private fun json(value: Any?) = Gson().fromJson(value as String, JsonObject::class.java)

    private fun flutterPage(route: String): BaseFlutterActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        PluginRegistry.getFlutterCenter().launchFlutterActivity(RuntimeEnvironment.getApplication(), route, false)
        // last() picks the newest intent. Earlier intents left in the shadow app are drained and
        // dropped.
        return Robolectric.buildActivity(CommonFlutterActivity::class.java, generateSequence { app.nextStartedActivity }.last()).setup().get()
    }

    @Test
    fun fileInTheUserFolderIsUploadedAndServedAtItsUrl() {
        AppStart.signIn()
        val dart = DartSide(flutterPage("/profile/edit"))
        val root = json(dart.call("com.lingochamp/file_manager", "getUserFileRoot").value).get("result").asString
        // The file goes under the root the file_manager channel reported; mkdirs creates that
        // folder if it is missing.
        val file = File(root, "note.txt").apply { parentFile?.mkdirs(); writeText("spoken words") }

        val upload = dart.call("com.lingochamp/aws", "upload",
            """{"filePath":"${file.path}","key":"notes/note.txt","tokenType":"common"}""")
        // call returns after its wait even without an answer, so a null code alone does not prove
        // the upload finished. The download below checks that.
        assertNull(upload.code)
        val url = json(dart.call("com.lingochamp/aws", "getURL", """{"key":"notes/note.txt","tokenType":"common"}""").value)
            .get("result").asString
        // A plain OkHttp client fetches the URL. use closes the response, and the bytes must equal
        // what was written.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
        assertArrayEquals(file.readBytes(), served)
    }

    @Test
    fun shareShowsTodaysStudyTimeFromHomeAndAnInviteLinkForTheUser() {
        val user = AppStart.signIn()
        val home = DartSide(AppStart.launch("home-share") as FlutterHomeActivity)
        // The home page reports 300 seconds studied against a 900-second goal. The share page
        // below reads today's time from that.
        home.call("com.lingochamp/study_plan_method", "todayLearnMatrix", """{"studyDurationGoalSec":900,"studyDurationSec":300}""")

        val share = DartSide(flutterPage("/share/check_in"))
        // 300 seconds reads back as "5", which matches whole minutes: 300 / 60 = 5.
        assertEquals("5", json(share.call("com.lingochamp/share", "getTodayLearningTime").value).get("result").asString)
        val invite = json(share.call("com.lingochamp/share", "getInviteFriendUrl", """{"fromSource":"me"}""").value)
        val url = invite.get("result").asString
        // The link must contain the user's login and start at the base URL set in the
        // app.server.baseUrl system property. The URL is the failure message.
        assertTrue(url, url.contains(user.login) && url.startsWith(System.getProperty("app.server.baseUrl")!!))
        // Fetching the link checks that the server serves it with status 200.
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code() })
    }

    @Test
    fun goodStartBadgeIsRecordedOnlyOnceTheServerTookIt() {
        val center = PluginRegistry.getFlutterCenter()
        // With no user, preloading must not record the badge. The 2-second idle gives any such
        // work time to run before the check.
        com.liulishuo.center.helper.UserHelper.setUser(null)
        center.preloadFlutterEngine()
        DartSide.idle(2000)
        assertFalse(AccountModule.instance.getBoolean("badge.bool.recorded", false))

        AppStart.signIn()
        center.preloadFlutterEngine()
        // idle returns as soon as the flag is set, or after 5 seconds. The assertion then fails if
        // the flag never turned true.
        DartSide.idle(5000) { AccountModule.instance.getBoolean("badge.bool.recorded", false) }
        assertTrue(AccountModule.instance.getBoolean("badge.bool.recorded", false))
    }
}
