package com.liulishuo.premium

import android.content.Intent
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.premium.api.PremiumApi
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Premium sale page, purchase, restore and status, driven from a Flutter page's bridges as Dart
 * calls them. Play is not reachable, so billing answers unpaid.
 */
@RunWith(AppTestRunner::class)
class PremiumPluginTest {

    /** What Dart gets back from one call. */
    private class Answer : MethodChannel.Result {
        @Volatile var done = false
        var value: Any? = null
        var code: String? = null
        var message: String? = null
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode; message = errorMessage; done = true }
        override fun notImplemented() { done = true }
    }

    private fun flutterPage(route: String): BaseFlutterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
            .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, route)
        return Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
    }

    private fun dartCall(page: BaseFlutterActivity, channel: String, method: String, args: Any?): Answer {
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        val answer = Answer()
        MethodChannel(engine.dartExecutor.dartMessenger, channel).invokeMethod(method, args, answer)
        AppStart.waitFor("answer to $method") { answer.done }
        return answer
    }

    private fun startedIntents(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intents = mutableListOf<Intent>()
        while (true) intents += app.nextStartedActivity ?: break
        return intents
    }

    /** The seed account no test of this class buys for. */
    private val FREE_ACCOUNT = "+15550100"
    private val FREE_PASSWORD = "speak-daily-2"

    private fun interests() = PremiumApi.getApi().getEffectiveInterests().blockingGet().interests

    @Test
    fun settingsGoPremiumOpensTheSalePageForAFreeUser() {
        AppStart.signIn(FREE_ACCOUNT, FREE_PASSWORD)
        val page = flutterPage("/profile/settings")
        startedIntents()
        dartCall(page, "com.lingochamp/settings", "launchPage", """{"result":5}""")
        var pages = emptyList<String>()
        AppStart.waitFor("the sale page started") { pages += startedIntents().map { i -> i.extras?.keySet()?.joinToString { "${i.extras!!.get(it)}" } ?: "" }; pages.isNotEmpty() }
        assertTrue(pages.toString(), pages.any { "/web/product?from=setting" in it })
    }

    @Test
    fun purchaseEndsUnpaidWithoutPlay() {
        AppStart.signIn(FREE_ACCOUNT, FREE_PASSWORD)
        val page = flutterPage("/presale")
        val answer = dartCall(page, "com.lingochamp/presale", "purchase", """{"productId":"premium_month"}""")
        assertNotNull(answer.code)
        assertTrue(interests().isEmpty())
        assertEquals("""{"result":false}""", dartCall(page, "com.lingochamp/premium", "hasPCInterest", """{"result":"EN"}""").value)
    }

    @Test
    fun websitePurchaseShowsTheSuccessDialog() {
        AppStart.signIn()
        val page = flutterPage("/presale")
        val answer = dartCall(page, "com.lingochamp/presale", "handlePurchaseSuccess", """{"code":"premium_month","purchaseKind":"buy_source"}""")
        assertEquals("""{"result":true}""", answer.value)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        assertFalse(page.isFinishing)
    }
}
