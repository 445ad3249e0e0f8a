/*
 * Tests the paid purchase path with a billing client the tests build themselves. The @Config
 * shadow replaces BillingClient.Builder, so the app gets a PaidPlay that holds the app's purchase
 * listener. A purchase flows like this: the app queries product details, which records the
 * product, then launches the flow. PaidPlay reports a fresh token to the server, builds the
 * Purchase and hands it to the listener on the main looper, and the app then verifies and
 * acknowledges it. The owned and acknowledged lists live in the companion object and are shared by
 * every PaidPlay and every test in the process.
 */
package com.liulishuo.premium

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import com.liulishuo.premium.api.PremiumApi
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppStart
import testsupport.AppStart.startedIntents
import testsupport.AppTestRunner
import java.util.UUID

/**
 * Buying premium and restoring a purchase on the paid path: Google Play is replaced, in these tests only, by a Play that
 * answers paid (PaidPlay below); verification, acknowledgement and premium go through the app and the server stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [PaidPlayBuilder::class])
class PaidPurchaseTest {

    /**
     * Reads the account's effective interests from the server, blocking. Both tests compare the
     * count before and after.
     */
    private fun interests() = PremiumApi.getApi().getEffectiveInterests().blockingGet().interests

    @Test
    fun paidPurchaseIsVerifiedAcknowledgedAndLeadsHome() {
        AppStart.signIn()
        val before = interests().size
        val page = DartSide.openPage("/presale")
        val answer = DartSide(page).call("com.lingochamp/presale", "purchase", """{"productId":"premium_month"}""")
        // Fails with answer.message if the purchase call returned any error code.
        assertEquals(answer.message, null, answer.code)
        assertEquals(before + 1, interests().size)
        // Filled by PaidPlay.acknowledgePurchase, so a non-empty list means the app acknowledged a
        // token.
        assertTrue(PaidPlay.acknowledged.isNotEmpty())
        // Drains the intents started so far, so the check below only sees those started after the
        // dialog tap.
        startedIntents()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the click's posted work run so that the home activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(startedIntents().any { it.component?.className == FlutterHomeActivity::class.java.name })
    }

    @Test
    fun signingInRestoresAPurchaseNotYetVerified() {
        AppStart.signIn()
        val before = interests().size
        // Creates a purchase the server knows from its report but has not verified, and makes it
        // owned, so the next queryPurchases returns it.
        PaidPlay.owned += PaidPlay.paid("premium_year")
        // The second sign-in triggers the restore; the wait polls the server until the interest
        // appears.
        AppStart.signIn()
        AppStart.waitFor("the restored purchase") { interests().size > before }
        assertEquals(before + 1, interests().size)
        // The list is static, so the owned purchase is removed here to keep it out of later tests.
        PaidPlay.owned.clear()
    }
}

/** Test-only: every billing client the app builds is a PaidPlay. */
@Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
class PaidPlayBuilder {
    /**
     * The builder being shadowed; setListener returns it so the app's call chain keeps working on
     * the real builder.
     */
    @RealObject private lateinit var real: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation fun setListener(l: PurchasesUpdatedListener): BillingClient.Builder { listener = l; return real }
    /**
     * Requires setListener to have run first; otherwise the !! throws.
     */
    @Implementation fun build(): BillingClient = PaidPlay(listener!!)
}

/** Test-only Google Play that answers paid: a bought product is reported to the billing side and owned. */
class PaidPlay(private val listener: PurchasesUpdatedListener) : BillingClient() {
    /**
     * Set by querySkuDetailsAsync and read by launchBillingFlow, so a flow launched before any
     * query pays for "".
     */
    private var lastSku = ""

    companion object {
        /**
         * Purchases every PaidPlay reports as owned; the query methods hand out copies of this
         * list.
         */
        val owned = mutableListOf<Purchase>()
        val acknowledged = mutableListOf<String>()
        private fun ok() = BillingResult.newBuilder().setResponseCode(0).build()

        /**
         * Posts the token report to the server at app.server.baseUrl, closing the response without
         * reading it. It returns a Purchase built from matching JSON with "test" as its signature
         * and acknowledged set to false.
         */
        fun paid(sku: String): Purchase {
            val app = RuntimeEnvironment.getApplication()
            val token = "gp-" + UUID.randomUUID()
            val report = """{"purchaseToken":"$token","productId":"$sku","packageName":"${app.packageName}"}"""
            OkHttpClient().newCall(Request.Builder().url(System.getProperty("app.server.baseUrl") + "/billing/purchases")
                .post(RequestBody.create(MediaType.parse("application/json"), report)).build()).execute().close()
            return Purchase("""{"productId":"$sku","packageName":"${app.packageName}","purchaseToken":"$token",
                "purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"acknowledged":false}""", "test")
        }
    }

    /**
     * Reports setup as finished at once, on the caller's thread, with the ok() result that every
     * answer in this class uses.
     */
    override fun startConnection(l: BillingClientStateListener) = l.onBillingSetupFinished(ok())
    override fun isReady() = true
    override fun getConnectionState() = 2
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String) = ok()
    override fun queryPurchases(type: String) = Purchase.PurchasesResult(ok(), owned.toList())
    override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(ok(), owned.toList())
    override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(ok(), emptyList())
    /**
     * Records the token before answering, for the assertion in the first test.
     */
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) { acknowledged += p.purchaseToken; l.onAcknowledgePurchaseResponse(ok()) }
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(ok(), p.purchaseToken)
    override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) {}

    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) {
        // Only the first product is remembered. For skusList ["premium_month"], lastSku becomes
        // "premium_month", and each product is answered with details at 4990000 micros, which is
        // 4.99 USD.
        lastSku = p.skusList.first()
        l.onSkuDetailsResponse(ok(), p.skusList.map {
            SkuDetails("""{"productId":"$it","type":"${p.skuType}","price":"US${'$'}4.99","price_amount_micros":4990000,"price_currency_code":"USD","title":"Premium"}""")
        })
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = paid(lastSku)
        // Posting the update makes the listener run after launchBillingFlow has returned, on the
        // main looper.
        Handler(Looper.getMainLooper()).post { listener.onPurchasesUpdated(ok(), listOf(purchase)) }
        return ok()
    }
}
