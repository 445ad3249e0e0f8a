package com.liulishuo.lingochamp.alix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.liulishuo.alix.NetworkMonitor
import com.liulishuo.alix.internal.WebViewActivity
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.LingoWeb
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** Jobs 10.8 to 10.10: Alix home asks for a lesson list, which opens the AI lesson web view; its script calls the app. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowRtcEngine::class], instrumentedPackages = ["io.agora.rtc"])
class AlixLessonTest {
    private lateinit var webView: WebView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList().reversed()
    }

    /** Opens Alix home as its link does, and sends Pigeon's LaunchApi.mainLessonList from Dart. */
    private fun openLessonList(): Pair<WebViewActivity, JsBridge> {
        AppStart.signIn()
        val app = RuntimeEnvironment.getApplication()
        PluginRegistry.getFlutterCenter().openRoute(app, "/alix/home")
        @Suppress("UNCHECKED_CAST")
        val home = started().last { it.component!!.className.endsWith("CommonFlutterActivity") }.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<BaseFlutterActivity>, it).setup().get()
        }
        val engine = FlutterEngineCache.getInstance().get("${home.channelName}-${home.hashCode()}")!!
        BasicMessageChannel(engine.dartExecutor.dartMessenger, "dev.flutter.pigeon.LaunchApi.mainLessonList", StandardMessageCodec.INSTANCE)
            .send(listOf<Any>()) {}
        idle()
        val intent = started().first { it.component?.className == WebViewActivity::class.java.name }
        val lesson = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle()
        webView = find(lesson.window.decorView) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("teacherName="))
        return lesson to shadowOf(webView).getJavascriptInterface(LingoWeb.JS_NAME) as JsBridge
    }

    private fun JsBridge.call(method: String, params: String): String? {
        invoke(method, params, "cb")
        idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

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
        assertTrue(lesson.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The page takes its network-quality thresholds from the server's config.
        assertTrue(AppStart.waitFor("the network config", 5_000) { NetworkMonitor.eventConfig.value?.version == 1 })
    }

    @Test
    fun lessonPageOpensTheSalePage() {
        val (_, bridge) = openLessonList()
        bridge.call("jumpPresale", """{"type":"ALIX_TRAIL"}""")
        var names = listOf<String?>()
        idle()
        AppStart.waitFor("a screen started", 5_000) { names = started().map { it.component?.className }; names.isNotEmpty() }
        assertTrue(names.toString(), com.liulishuo.lingochamp.web.activity.WebViewActivity::class.java.name in names)
    }

    @Test
    fun lessonPageReportsAProblem() {
        val (_, bridge) = openLessonList()
        bridge.call("navigate", """{"url":"lingochamp://navigate/feedback_page","closeWebview":false,"param":{"lesson_id":"7"}}""")
        val names = started().map { it.component?.className }
        assertTrue(names.toString(), names.any { it!!.startsWith("com.liulishuo.center.report.MoreReport") })
    }
}
