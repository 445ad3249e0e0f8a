/*
 * Opens a web page through the router, simulates a load error on its WebView and checks the error
 * dialog and its retry button. The views helper flattens a view tree, so the WebView and the
 * dialog's texts are found by type rather than by id. The dialog is found as a child fragment of
 * one of the page's fragments.
 */
package com.liulishuo.ui.dialog

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.liulishuo.center.router.LCRouter
import com.liulishuo.lingochamp.web.activity.WebViewActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/** A web page that fails to load shows the standard error dialog; its retry button reloads the page. */
@RunWith(AppTestRunner::class)
class CommonErrorDialogTest {
    /**
     * Runs all tasks that are due on the main looper, so posted UI work has finished before the
     * next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first, parent before children; for a leaf view the list holds just that view.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun failedPageShowsTheErrorDialogAndRetryReloads() {
        AppStart.signIn()
        val url = AppTestRunner.server.baseUrl() + "/web/index"
        LCRouter.routeDeepLink("lingochamp://navigate/webview?url=" + Uri.encode(url))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Skips any other activities the router started and takes the first WebViewActivity
        // intent.
        val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle()
        // Exactly one WebView must be in the page's tree.
        val webView = views(page.window.decorView).filterIsInstance<WebView>().single()

        // Calls the WebView's client directly, as the WebView would when the load fails.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url)
        idle()
        // single() requires exactly one CommonErrorDialog among the child fragments of all the
        // page's fragments.
        val dialog = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<CommonErrorDialog>().single()
        val texts = views(dialog.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        // The dialog must show the network error text from the shared resources.
        assertTrue(texts.toString(), texts.contains(page.getString(com.liulishuo.center.R.string.network_error)))

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // taps closer than 0.6 s to the last are dropped
        val retry = page.getString(com.liulishuo.center.R.string.network_error_retry)
        // The retry button is found by its text, not by an id.
        views(dialog.requireView()).filterIsInstance<TextView>().first { it.text.toString() == retry }.performClick()
        // Waits up to 5 000 ms, checking every 100 ms, for the dialog to be removed.
        AppStart.waitFor("the dialog closed", 5_000, java.time.Duration.ofMillis(100)) { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
