/*
 * Opens an in-app web page the way a deep link does and drives the page's JavaScript bridge from
 * the test. open() routes a webview link, builds WebViewActivity from the intent the router
 * started, finds the WebView and takes the JsBridge registered under LingoWeb.JS_NAME. The app
 * answers bridge calls by evaluating script in the WebView, and call() returns the last evaluated
 * script, polling until it starts with the expected callback when one is given. page and webView
 * are set by open(), so each test calls it before using them.
 */
package com.liulishuo.lingochamp.web.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.liulishuo.center.activity.ImageGalleryActivity
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.router.LCRouter
import com.liulishuo.lingoweb.BardUrlBridge
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.LingoWeb
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Request
import zendesk.support.Support
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/** An in-app web page opened from a link, its script calling the app's bridge. */
@RunWith(AppTestRunner::class)
class WebViewActivityTest {
    /** The server stand-in the app is set to (the runner started it; the sandbox sees the same one). */
    private val base = System.getProperty("app.server.baseUrl")!!
    /**
     * Set only by open(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var page: WebViewActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Drains every intent the application has started so far, in order, so a later call returns
     * only the ones started since; open() drains the router's intents this way before a test looks
     * at its own.
     */
    private fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

    /** Opens [url] through the router's webview link, as a push or another page does. */
    private fun open(url: String): JsBridge {
        AppStart.signIn()
        // The target url is encoded so its own query survives as the single url parameter of the
        // webview link.
        LCRouter.routeDeepLink("lingochamp://navigate/webview?url=" + Uri.encode(url))
        val intent = started().first { it.component?.className == WebViewActivity::class.java.name }
        // The started intent becomes a real activity through setup(), which runs it through
        // create, start and resume so its views exist.
        page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle()
        webView = find(page.window.decorView) { it is WebView } as WebView
        return shadowOf(webView).getJavascriptInterface(LingoWeb.JS_NAME) as JsBridge
    }

    /** Calls [method] as the page's script does; returns the script the app answered with, waiting for one starting with [answer]. */
    private fun JsBridge.call(method: String, params: String, answer: String? = null): String? {
        // The callback name passed is always "cb"; a method whose params name a success function
        // answers with that name instead, as "onUser(" shows below.
        invoke(method, params, "cb")
        idle()
        // With no expected answer the wait passes at once, and the script returned may be left
        // over from an earlier call.
        AppStart.waitFor("answer $answer") { answer == null || shadowOf(webView).lastEvaluatedJavascript?.startsWith(answer) == true }
        return shadowOf(webView).lastEvaluatedJavascript
    }

    /**
     * Depth-first; returns the first view in tree order that passes test, view itself included.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    @Test
    fun webviewLinkOpensThePageAndThePageSetsTheTitle() {
        val url = base + "/web/index"
        val bridge = open(url)
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith(url))
        bridge.call("configNavbar", """{"title":"Spring Sale","hasCloseBtn":true}""")
        val title = find(page.window.decorView) { it is TextView && it.text.toString() == "Spring Sale" }
        assertTrue(title != null && title.isShown)
    }

    @Test
    fun pageReadsTheUserAndTokenAndAWrongCallGetsAnError() {
        val bridge = open(base + "/web/index")
        val user = UserHelper.getUser()
        val info = bridge.call("getUserInfo", """{"success":"onUser"}""")!!
        // The answer has null first, then the user JSON, whose id must be the signed-in login.
        assertTrue(info, info.startsWith("onUser(null, ") && info.contains("\"id\":\"${user.login}\""))
        val auth = bridge.call("getAuthData", "{}")!!
        assertTrue(auth, user.accessToken.isNotEmpty() && auth.startsWith("cb(null, ") && auth.contains(user.accessToken))
        // A token older than the app's: the app already holds a fresh one, so the page is told at once.
        assertEquals("onFresh()", bridge.call("tokenInvalid", """{"token":"stale-token","success":"onFresh"}""", "onFresh("))
        val wrong = bridge.call("noSuchMethod", "{}")!!
        // An unknown method answers through cb with an error object containing 404 in first place,
        // where success has null.
        assertTrue(wrong, wrong.startsWith("cb({") && wrong.contains("404"))
    }

    @Test
    fun salePageLearnsThatPlayBillingIsUnavailableAndThatNothingIsRestored() {
        val bridge = open(base + "/web/product")
        val answer = bridge.call("getSkuProducts", """{"productIds":["premium_month"],"success":"onSku"}""", "onSku(")
        assertEquals("""onSku({"code":3})""", answer) // Play's BILLING_UNAVAILABLE: the host has no Play billing service
        assertEquals("onRestore(null)", bridge.call("restorePurchase", """{"productId":"premium_month","success":"onRestore"}""", "onRestore("))
        // Restoring answers null, and a dialog is left showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing) // "nothing to restore"
    }

    @Test
    fun pageRecordsTheVoice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val bridge = open(base + "/web/lesson")
        bridge.call("startRecord", """{"success":"onRecord"}""")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val answer = bridge.call("stopRecord", "{}", "onRecord(")!!
        // Between start and stop one second of main-looper time passes; the answer must name a
        // .wav file and carry a non-empty "opus" string.
        assertTrue(answer, answer.startsWith("onRecord(null, ") && answer.contains(".wav") && Regex("\"opus\":\"[^\"]+\"").containsMatchIn(answer))
    }

    @Test
    fun pagePlaysAVoiceAgainAfterStoppingIt() {
        val bridge = open(base + "/web/lesson")
        // The player's clock is the host's: each round moves it on, so the sound plays to its end.
        fun play(id: String): String? {
            // play() invokes the bridge directly rather than through call(), to wait on a
            // per-request callback, "on" plus the id, e.g. "onp1(" for p1.
            bridge.invoke("playVoice", """{"uri":"$base/cdn/cafe-3.wav","requestId":"$id","success":"on$id"}""", "cb")
            return AppStart.waitForValue("$id answered", 10_000, java.time.Duration.ofMillis(50)) {
                shadowOf(webView).lastEvaluatedJavascript?.takeIf { it.startsWith("on$id(") }
            }
        }
        val first = play("p1")
        assertTrue(first, first!!.startsWith("onp1(null, {"))
        bridge.call("stopVoice", "{}")
        // The second play comes after stopVoice and must still answer with null in the first
        // place.
        val second = play("p2")
        assertTrue(second, second!!.startsWith("onp2(null, {"))
    }

    @Test
    fun pageSavesAnImageToTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bridge = open(base + "/web/share")
        bridge.call("downloadImage", """{"imgUrl":"$base/cdn/cover-cafe.png","success":"onSaved"}""", "onSaved(")
        val saved = RuntimeEnvironment.getApplication().getString(com.liulishuo.center.R.string.pc_lesson_report_share_success)
        // Success is read from the latest toast, matched against the app's share-success string.
        assertEquals(saved, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun previewImageOpensTheGallery() {
        val bridge = open(base + "/web/share")
        bridge.call("previewImage", """{"current":"1","images":["a.png","b.png"]}""")
        assertTrue(started().any { it.component?.className == ImageGalleryActivity::class.java.name })
    }

    @Test
    fun aPageUrlWithUnknownStylesIsTransformedOffTheMainThreadWithoutACrash() {
        open(base + "/web/index")
        // Unknown style values and a bad colour must leave the url unchanged, equal to the input.
        val transform = BardUrlBridge.from(page, webView) { _, _ -> }
        val url = HttpUrl.parse("$base/web/index?statusBarStyle=bogus&webviewFitMode=bogus&bgColor=zz")!!
        var out: HttpUrl? = null
        // The transform runs on a plain thread that is joined, so it runs off the main thread, and
        // out, written there, is read after join; idle() then runs whatever it posted to the main
        // looper.
        Thread { out = transform(url) }.apply { start(); join() }
        idle()
        assertEquals(url, out)
    }

    @Test
    fun libraLessonCountsStudyTime() {
        val bridge = open(base + "/web/libra")
        bridge.call("startLibra", """{"lessonId":"42","sessionId":"s1"}""")
        val answer = bridge.call("stopLibra", """{"lessonId":"42","sessionId":"s1","status":"done","success":"onStop"}""")!!
        // The stop answer must be exactly onStop(null, N) with N a whole number, e.g.
        // "onStop(null, 12)".
        assertTrue(answer, Regex("""onStop\(null, \d+\)""").matches(answer))
    }

    @Test
    fun pageSendsFeedbackAsAHelpDeskRequestAndOpensProblemReport() {
        val bridge = open(base + "/web/lesson")
        bridge.call("sendFeedback", """{"feedbackPayload":{"uuid":"web-1","subject":"Sale page",
            "description":"the price does not load","zendeskFields":[{"fieldId":7,"fieldValue":"web"}]}}""")
        var sent = false
        AppStart.waitFor("help-desk request sent") {
            // getAllRequests answers through its callback; each poll starts a new query and
            // returns the flag an earlier answer set, so sent may turn true one poll late.
            Support.INSTANCE.provider()!!.requestProvider().getAllRequests(object : ZendeskCallback<List<Request>>() {
                override fun onSuccess(result: List<Request>) { sent = result.any { it.description == "the price does not load" } }
                override fun onError(errorResponse: ErrorResponse) {}
            })
            sent
        }
        assertTrue(sent)

        // navigate with closeWebview true must both start the problem-report page and finish the
        // web page.
        bridge.call("navigate", """{"url":"lingochamp://navigate/feedback_page","closeWebview":true,"param":{"courseType":"LIBRA"}}""")
        val names = started().map { it.component?.className }
        // it!! throws if any started intent has no component.
        assertTrue(names.toString(), names.any { it!!.startsWith("com.liulishuo.center.report.MoreReport") })
        assertTrue(page.isFinishing)
    }
}
