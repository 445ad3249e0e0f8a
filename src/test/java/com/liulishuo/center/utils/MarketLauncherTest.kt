/*
 * Shares to whatsapp through the Flutter share page's social-share channel while com.whatsapp is
 * not installed. The share then raises an alert dialog. Clicking its positive button must start a
 * view intent on the market URI for that package. Calls go without result callbacks, and the main
 * looper is idled after each step so the posted work runs.
 */
package com.liulishuo.center.utils

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import lifecycle.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.AppStart
import testsupport.AppTestRunner

/** Sharing to an app that is not installed offers its store page, which MarketLauncher opens. */
@RunWith(AppTestRunner::class)
class MarketLauncherTest {
    @Test
    fun shareToAMissingAppOpensItsStorePage() {
        AppStart.signIn()
        // The share runs on the app's oldest open screen: close those earlier tests left open, as a new process has none.
        ActivityTracker.finishAll()
        // The page is opened after finishAll, so it is the only open screen and the one the share
        // runs on.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommonFlutterActivity::class.java).putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/share/video_course")
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        // The page's cached engine is keyed by its channelName and hashCode, joined by a dash.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        val channel = MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/social_share")
        // No result callback is passed: the test checks the effects, not the answers.
        channel.invokeMethod("setShareMeta", """{"shareType":"IMAGE","shareCampaign":"UNKNOWN","shareSource":{"custom":"report"},
            "shareData":{"linkTitle":"My lesson score"},"shareChannels":[{"shareType":"IMAGE","shareChannel":"whatsapp"}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        channel.invokeMethod("shareTo", """{"shareType":"IMAGE","shareChannel":"whatsapp"}""")
        shadowOf(Looper.getMainLooper()).idle()

        // getLatestAlertDialog returns the most recently shown alert dialog, which is the store
        // offer raised by shareTo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the newest started intent, skipping any started before the store intent. It
        // throws if nothing was started.
        val store = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.whatsapp", store.dataString)
    }
}
