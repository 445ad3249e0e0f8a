/*
 * Tests the Alix lesson web page from start to end. openLessonList signs in and opens the Alix
 * home route. It sends Pigeon's mainLessonList message on that screen's cached Flutter engine and
 * builds the WebViewActivity that the message starts. Each test then calls the page's JavaScript
 * bridge as its script would and reads the reply from the last JavaScript the WebView evaluated,
 * or checks started screens, window flags and events the test server received. The webView field
 * is set by bridgeOf, so call only works after a lesson page has been built.
 */
package com.liulishuo.lingochamp.alix

import alix.AlixChannel
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.alix.AlixRegistry
import com.liulishuo.alix.NetworkMonitor
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.data_event.DataEventGlobal
import com.liulishuo.data_event.PackedSessionMeta
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.lingochamp.activity.FlutterWelcomeActivity
import com.liulishuo.model.user.User
import java.io.ByteArrayOutputStream
import java.time.Duration
import com.liulishuo.alix.internal.WebViewActivity
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.LingoWeb
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Alix home asks for a lesson list, which opens the AI lesson web view; its script calls
 * the app. Also welcome's trial lesson.
 */
@RunWith(AppTestRunner::class)
class AlixLessonTest {
    /**
     * Holds the WebView of whichever lesson page bridgeOf last looked at; call and several tests
     * read its shadow.
     */
    private lateinit var webView: WebView

    /**
     * Runs the tasks now due on the main looper without moving its clock, so posted bridge replies
     * and activity starts are done before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity removes and returns the newest start, so the drained list is
        // reversed into start order; each call consumes what it returns, and a later call sees
        // only newer starts.
        return generateSequence { app.nextStartedActivity }.toList().reversed()
    }

    /** Opens Alix home as its link does, and sends Pigeon's LaunchApi.mainLessonList from Dart. */
    private fun openLessonList(signIn: () -> Any = { AppStart.signIn() }): Pair<WebViewActivity, JsBridge> {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // The route only records a start of the Alix home screen; the screen is built from that
        // intent below.
        PluginRegistry.getFlutterCenter().openRoute(app, "/alix/home")
        @Suppress("UNCHECKED_CAST")
        val home = started().last { it.component!!.className.endsWith("CommonFlutterActivity") }.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<BaseFlutterActivity>, it).setup().get()
        }
        // The screen's engine is looked up in the cache under its channelName and hashCode joined
        // by a dash; the !! fails the test if no engine was cached under that key.
        val engine = FlutterEngineCache.getInstance().get("${home.channelName}-${home.hashCode()}")!!
        // An empty argument list is the whole mainLessonList call; the reply is ignored because
        // the check is the WebViewActivity it starts.
        BasicMessageChannel(engine.dartExecutor.dartMessenger, "dev.flutter.pigeon.LaunchApi.mainLessonList", StandardMessageCodec.INSTANCE)
            .send(listOf<Any>()) {}
        idle()
        // Takes the earliest lesson page started since the home screen was drained above.
        val intent = started().first { it.component?.className == WebViewActivity::class.java.name }
        val lesson = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle()
        val bridge = bridgeOf(lesson)
        // The lesson page counts as opened only if the URL it loaded holds a teacherName query
        // part.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("teacherName="))
        return lesson to bridge
    }

    private fun bridgeOf(lesson: WebViewActivity): JsBridge {
        webView = find(lesson.window.decorView) as WebView
        return shadowOf(webView).getJavascriptInterface(LingoWeb.JS_NAME) as JsBridge
    }

    /**
     * Invokes a bridge method with the callback name cb, idles so any reply is posted, then
     * returns the last evaluated script; if the method did not answer, this is whatever script ran
     * before.
     */
    private fun JsBridge.call(method: String, params: String): String? {
        invoke(method, params, "cb")
        idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    /**
     * Depth-first search that returns the first WebView in the view tree, or null if there is
     * none.
     */
    private fun find(view: View): View? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun lessonListOpensTheLessonPageWhichReadsTheUserAndKeepsTheScreenOn() {
        val (lesson, bridge) = openLessonList()
        val user = com.liulishuo.center.helper.UserHelper.getUser()
        val auth = bridge.call("getAuthData", "{}")!!
        assertTrue(auth, auth.contains(user.accessToken!!))
        bridge.call("keepScreenOn", "{}")
        // A non-zero AND with FLAG_KEEP_SCREEN_ON means keepScreenOn set that flag on the lesson
        // window.
        assertTrue(lesson.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The page takes its network-quality thresholds from the server's config.
        assertTrue(AppStart.waitFor("the network config", 5_000) { NetworkMonitor.eventConfig.value?.version == 1 })
    }

    @Test
    fun lessonPageHearsBackWhenItHandsOverARefreshedToken() {
        val (_, bridge) = openLessonList()
        val token = com.liulishuo.center.helper.UserHelper.getUser().accessToken
        // success names the callback the page waits for, so its name in the evaluated script shows
        // the app answered the hand-over.
        val answer = bridge.call("tokenInvalid", """{"token":"$token","success":"tokenTaken"}""")
        assertTrue(answer.toString(), answer.orEmpty().contains("tokenTaken"))
    }

    @Test
    fun lessonPageOpensTheSalePage() {
        val (_, bridge) = openLessonList()
        bridge.call("jumpPresale", """{"type":"ALIX_TRAIL"}""")
        var names = listOf<String?>()
        idle()
        // The sale page may start late, so started() is polled until something has started; names
        // holds only what that last poll drained.
        AppStart.waitFor("a screen started", 5_000) { names = started().map { it.component?.className }; names.isNotEmpty() }
        assertTrue(names.toString(), com.liulishuo.lingochamp.web.activity.WebViewActivity::class.java.name in names)
    }

    @Test
    fun lessonPageReportsAProblem() {
        val (_, bridge) = openLessonList()
        bridge.call("navigate", """{"url":"lingochamp://navigate/feedback_page","closeWebview":false,"param":{"lesson_id":"7"}}""")
        val names = started().map { it.component?.className }
        // Only a class-name prefix is matched, so any activity whose name begins with MoreReport
        // passes.
        assertTrue(names.toString(), names.any { it!!.startsWith("com.liulishuo.center.report.MoreReport") })
    }

    @Test
    fun aSuspendListenerTheLessonPageTookOffIsNotCalledOnBack() {
        val (lesson, bridge) = openLessonList()
        webView.webChromeClient!!.onProgressChanged(webView, 100)
        bridge.call("onSuspend", """{"listener":"suspended"}""")
        bridge.call("offSuspend", "{}")
        lesson.onBackPressed()
        idle()
        val js = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
        // Had back called the listener that offSuspend removed, its name would be in the last
        // evaluated script.
        assertFalse(js, js.contains("suspended"))
    }

    @Test
    fun lessonPageViewIsTrackedAsAPageAndAnSdkErrorIsNot() {
        val (_, bridge) = openLessonList()
        // Keeps the received event payloads whose text holds a "page" key and the given name.
        fun pages(name: String) = AppTestRunner.server.received("event:").map { String(it) }.filter { it.contains("\"page\"") && it.contains(name) }
        bridge.call("doPage", """{"event_def_id":"alix_lesson","page_name":"alix_lesson_page","category":"alix"}""")
        // The error goes straight to the Alix tracker rather than through the bridge, so it shows
        // how errors are sent apart from page views.
        AlixRegistry.instance.alixTracker.logError("alix_sdk", "alix_failed", mapOf("page_name" to "alix_error_page"))
        assertTrue(AppStart.waitFor("the page view sent") { pages("alix_lesson_page").isNotEmpty() })
        // This 2 s wait should run out and return false; true would mean the error was sent as a
        // page view.
        assertFalse(AppStart.waitFor("an error sent as a page", 2_000) { pages("alix_error_page").isNotEmpty() })
    }

    @Test
    fun lessonPageHearsThatItsVoiceCouldNotBePlayed() {
        val (_, bridge) = openLessonList()
        val answer = bridge.call("playVoice", """{"filePath":"/no/such/voice.aac","complete":"played"}""").orEmpty()
        // The reply calls the complete callback, played, with an object whose errorMsg begins with
        // no such file.
        assertTrue(answer, answer.startsWith("played({") && answer.contains("\"errorMsg\":\"no such file"))
    }

    @Test
    fun anUnreachableNetworkConfigIsReportedOnceAndTheLessonStillOpens() {
        // Counts received events that mention network_config; the test compares with the count
        // taken before it starts, as earlier tests may have sent some.
        fun reports() = AppTestRunner.server.received("event:").count { String(it).contains("\"network_config\"") }
        val before = reports()
        var offline = true // the device cannot reach the network config
        // The interceptor fails only requests whose path holds alix_network, and only while
        // offline is true; it stays on the shared client after the test, which is why the finally
        // block clears offline.
        api.ApiManager.getApiClient().addInterceptor { chain ->
            if (offline && chain.request().url().encodedPath().contains("alix_network")) throw java.io.IOException("offline")
            chain.proceed(chain.request())
        }
        try {
            openLessonList()
            assertTrue(AppStart.waitFor("the failure reported") { reports() > before })
            // A count above before + 1 within 2 s would mean the failure was reported twice, so
            // this wait should run out.
            assertFalse(AppStart.waitFor("the config fetched again", 2_000) { reports() > before + 1 })
        } finally {
            offline = false
        }
    }

    @Test
    fun startLessonJoinsTheTeachersChannelAndStopLessonSendsTheStudyTime() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()   // online: the upload work waits for a validated network
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(wifi).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        var user: User? = null
        // The new account is kept because the study time is looked up on the server under its
        // login.
        val (_, bridge) = openLessonList { AppStart.signUp().also { user = it } }
        // The app asks the server for the teacher's account, signs in to the messaging service and sends it the
        // start; the teacher answers with the voice channel, which the app joins and reports to the page.
        bridge.call("startLesson", """{"lessonId":"7","complete":"lessonStarted"}""")
        val started = AppStart.waitForValue("the channel joined", 10_000) {
            shadowOf(webView).lastEvaluatedJavascript?.takeIf { it.contains("lessonStarted") }
        }
        // The channel in the reply holds the lessonId 7 sent above.
        assertTrue(started, started!!.contains("lesson-7-signal-"))
        // Moving the main looper's clock on by 90 s is what should make the session last at least
        // 90 s when stopLesson ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        bridge.call("stopLesson", """{"channelId":"lesson-7"}""")
        val session = AppStart.waitForValue("the study time on the server", 20_000) {
            // Each payload is decoded twice, first as a DataEventGlobal and then its data as
            // PackedSessionMeta, and the first session with Alix id 7 is taken.
            AppTestRunner.server.received("data_events:" + user!!.login).flatMap {
                PackedSessionMeta.ADAPTER.decode(DataEventGlobal.ADAPTER.decode(it).data).sessions
            }.firstOrNull { it.lingochamp_session?.alix?.id == 7L }
        }
        assertTrue(session.toString(), session!!.duration_sec!! >= 90f)
    }

    @Test
    fun trialLessonFromWelcomeTellsWelcomeToGoOnWhenDoneAndBackWhenLeftBeforeLoading() {
        UserHelper.setUser(null)
        val dart = DartSide(AppStart.launch("welcome-trial") as FlutterWelcomeActivity)
        val told = mutableListOf<Pair<String, Any?>>()
        // Messages sent to Dart on third_part_login are recorded as method and argument pairs and
        // answered with null, so the test sees what native tells welcome.
        dart.messenger.setMessageHandler("com.lingochamp/third_part_login") { message, reply ->
            StandardMethodCodec.INSTANCE.decodeMethodCall(message!!).let { told += it.method to it.arguments }
            reply.reply(null)
        }
        val url = Gson().fromJson(dart.call("com.lingochamp/third_part_login", "getAlixTrialGuestLesson").value as String, JsonObject::class.java)
        // Dart opens it through Pigeon's LaunchApi.url (its codec writes UrlParams as type 128 with its fields)
        val launch = object : StandardMessageCodec() {
            // Values other than UrlParams fall back to the standard encoding.
            override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
                if (value is AlixChannel.UrlParams) { stream.write(128); writeValue(stream, listOf(value.url())) } else super.writeValue(stream, value)
            }
        }
        // Each call sends the trial URL through LaunchApi.url and waits for a new WebViewActivity,
        // so the two uses below open two separate pages.
        fun openTrial(): WebViewActivity {
            BasicMessageChannel(dart.messenger, "dev.flutter.pigeon.LaunchApi.url", launch)
                .send(listOf(AlixChannel.UrlParams().apply { setUrl(url.get("result").asString) })) {}
            return AppStart.next(WebViewActivity::class.java)
        }
        // bridgeOf also points webView at this page, so call evaluates on it.
        bridgeOf(openTrial()).call("trialGoNext", """{"hasReport":true}""")
        assertTrue(told.toString(), AppStart.waitFor("alixTrialGoNext") { "alixTrialGoNext" to true in told })
        // The second trial page is left at once by back, before any loading is reported.
        openTrial().onBackPressed()
        assertTrue(told.toString(), AppStart.waitFor("webGoBack") { told.any { it.first == "webGoBack" } })
    }
}
