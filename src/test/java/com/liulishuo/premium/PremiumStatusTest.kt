/*
 * Checks that a subscription verified outside the app appears in the premium status after Dart
 * asks for an update. A fresh account is opened on a settings page, and its engine answers the
 * premium channel through dartCall. The purchase is then reported to the server's billing endpoint
 * and verified with the premium API, as another device would do it. After updateUserPremiumInfo is
 * sent, the test polls hasPCInterest until it turns true and then checks the expiry.
 */
package com.liulishuo.premium

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.model.premium.VerifyRequestModel
import com.liulishuo.premium.api.PremiumApi
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppStart
import testsupport.AppTestRunner
import java.util.UUID

/** A subscription bought elsewhere shows in the app's premium status once Flutter asks for an update. */
@RunWith(AppTestRunner::class)
class PremiumStatusTest {

    /**
     * Parses the response body as a JSON object; a response without a body fails at the !!.
     */
    private fun post(url: String, json: String): JsonObject = OkHttpClient().newCall(Request.Builder().url(url)
        .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()
        .use { Gson().fromJson(it.body()!!.string(), JsonObject::class.java) }

    private fun dartCall(page: BaseFlutterActivity, method: String, args: Any? = null): Any? {
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        var answer: Any? = null
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/premium").invokeMethod(method, args, object : MethodChannel.Result {
            // A null success is turned into "", so the wait below ends even for replies with no
            // value.
            override fun success(result: Any?) { answer = result ?: "" }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code $message" }
            override fun notImplemented() { answer = "not implemented" }
        })
        AppStart.waitFor("$method answered") { answer != null }
        return answer
    }

    @Test
    fun subscriptionBoughtElsewhereShowsAfterTheUpdate() {
        // A newly signed-up account starts with no premium, which the first hasPCInterest check
        // depends on.
        AppStart.signUp()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
            .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/profile/settings")
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        // The premium summary must be loaded before the first status question.
        AppStart.waitFor("premium summary") { premium.PremiumManager.getSummary() != null }
        assertEquals("""{"result":false}""", dartCall(page, "hasPCInterest", """{"result":"EN"}"""))

        // Bought on another device: Play reported it, and that device had it verified for this account.
        val token = "gp-" + UUID.randomUUID()
        post(System.getProperty("app.server.baseUrl") + "/billing/purchases",
            """{"purchaseToken":"$token","productId":"premium_year","packageName":"${page.packageName}"}""")
        // Verifies the reported token for this account, with the same product and package name as
        // the report.
        PremiumApi.getApi().verifyReceipt(VerifyRequestModel(token, "premium_year", page.packageName, "")).blockingGet()

        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        // Sent without a result callback; the effect is observed by polling below.
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/premium").invokeMethod("updateUserPremiumInfo", null)
        AppStart.waitFor("the updated status") { dartCall(page, "hasPCInterest", """{"result":"EN"}""") == """{"result":true}""" }
        assertEquals("""{"result":true}""", dartCall(page, "hasPCInterest", """{"result":"EN"}"""))
        // pcExpiredAt answers with JSON text whose "result" is the expiry in seconds; a reply that
        // is not a String fails the cast.
        val expiry = Gson().fromJson(dartCall(page, "pcExpiredAt") as String, JsonObject::class.java).get("result").asLong
        // 300 × 86400 is 25 920 000 seconds, so the expiry must lie more than 300 days past now.
        assertTrue("$expiry", expiry > System.currentTimeMillis() / 1000 + 300 * 86400)
    }
}
