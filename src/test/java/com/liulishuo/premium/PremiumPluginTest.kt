/*
 * Drives premium features through the bridges of Flutter pages, with DartSide playing Dart, and
 * checks what the app does without working billing. The tests read interests straight from the
 * server to confirm that nothing was bought. One test tracks page starts with startedIntents,
 * which is drained before the action.
 */
package com.liulishuo.premium

import com.liulishuo.flutter_center.DartSide
import com.liulishuo.premium.api.PremiumApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppStart
import testsupport.AppStart.startedIntents
import testsupport.AppTestRunner

/**
 * Premium sale page, purchase, restore and status, driven from a Flutter page's bridges as Dart
 * calls them. Play is not reachable, so billing answers unpaid.
 */
@RunWith(AppTestRunner::class)
class PremiumPluginTest {

    /** The seed account no test of this class buys for. */
    private val FREE_ACCOUNT = "+15550100"
    private val FREE_PASSWORD = "speak-daily-2"

    /**
     * Fetched from the server, blocking; an empty list means the account holds no premium.
     */
    private fun interests() = PremiumApi.getApi().getEffectiveInterests().blockingGet().interests

    @Test
    fun settingsGoPremiumOpensTheSalePageForAFreeUser() {
        AppStart.signIn(FREE_ACCOUNT, FREE_PASSWORD)
        val page = DartSide.openPage("/profile/settings")
        // Drains the intents started while the settings page opened.
        startedIntents()
        DartSide(page).call("com.lingochamp/settings", "launchPage", """{"result":5}""")
        var pages = emptyList<String>()
        // Each poll appends the newly started intents, each flattened to a comma-joined string of
        // its extra values. The wait ends once any intent appears.
        AppStart.waitFor("the sale page started") { pages += startedIntents().map { i -> i.extras?.keySet()?.joinToString { "${i.extras!!.get(it)}" } ?: "" }; pages.isNotEmpty() }
        // The sale route must appear among the extra values of some started intent.
        assertTrue(pages.toString(), pages.any { "/web/product?from=setting" in it })
    }

    @Test
    fun purchaseEndsUnpaidWithoutPlay() {
        AppStart.signIn(FREE_ACCOUNT, FREE_PASSWORD)
        val page = DartSide.openPage("/presale")
        val answer = DartSide(page).call("com.lingochamp/presale", "purchase", """{"productId":"premium_month"}""")
        // A non-null code means the purchase bridge answered with an error.
        assertNotNull(answer.code)
        assertTrue(interests().isEmpty())
        // hasPCInterest answers with JSON text, here false for "EN".
        assertEquals("""{"result":false}""", DartSide(page).call("com.lingochamp/premium", "hasPCInterest", """{"result":"EN"}""").value)
    }

    @Test
    fun websitePurchaseShowsTheSuccessDialog() {
        AppStart.signIn()
        val page = DartSide.openPage("/presale")
        val answer = DartSide(page).call("com.lingochamp/presale", "handlePurchaseSuccess", """{"code":"premium_month","purchaseKind":"buy_source"}""")
        assertEquals("""{"result":true}""", answer.value)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        assertFalse(page.isFinishing)
    }
}
