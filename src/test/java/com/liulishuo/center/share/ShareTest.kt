/*
 * Drives a Flutter share page's social-share channel as Dart would, then checks what the Android
 * side did. installWhatsApp registers the com.whatsapp package with an activity that takes sends,
 * so share intents have a target. openSharePage signs in, calls installWhatsApp, opens the
 * /share/video_course page and builds a MethodChannel on that page's cached engine. Both channel
 * tests send setShareMeta before shareTo. The last test skips the page and hands
 * ShareResultReceiver.onReceive a hand-built intent.
 */
package com.liulishuo.center.share

import analytics.UmsActionSink
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.sdk.receiver.ShareResultReceiver
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppStart
import testsupport.AppTestRunner

/** WhatsApp is installed with its share screen, which takes any ACTION_SEND. */
fun installWhatsApp() {
    // The shadow package manager lets the test add packages, activities and intent filters that
    // Robolectric's resolver then matches.
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val picker = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
    // MarketLauncherTest does not call this function, so com.whatsapp is not installed there.
    pm.installPackage(PackageInfo().apply {
        packageName = "com.whatsapp"
        applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
    })
    pm.addActivityIfNotPresent(picker)
    pm.addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_SEND).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataType("*/*")
    })
}

/** A Flutter page shares to WhatsApp through the social-share channel; WhatsApp's share screen starts. */
@RunWith(AppTestRunner::class)
class ShareTest {
    /**
     * Runs the tasks posted to the main looper that are due now, so work posted by the channel
     * handlers takes effect before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in, installs WhatsApp and opens a Flutter share page; returns the page and its social-share channel. */
    private fun openSharePage(): Pair<CommonFlutterActivity, MethodChannel> {
        AppStart.signIn()
        installWhatsApp()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommonFlutterActivity::class.java).putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/share/video_course")
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        // The page's engine is cached under its channelName and hashCode, joined by a dash. The !!
        // fails the test at once if no engine is stored under that key.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        // The channel sends through the engine's Dart messenger, so invokeMethod reaches the
        // handlers the app registered on this name, as a call from Dart would.
        return page to MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/social_share")
    }

    @Test
    fun shareToWhatsAppStartsItsShareScreen() {
        val (_, channel) = openSharePage()
        val app = RuntimeEnvironment.getApplication()
        // Holds whatever the last callback gave. An error or notImplemented is stored as text so
        // the final assertion can show it.
        var answer: Any? = null
        val result = object : MethodChannel.Result {
            override fun success(r: Any?) { answer = r }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
            override fun notImplemented() { answer = "notImplemented" }
        }
        // The same result object serves both calls. If shareTo never answers, answer still holds
        // setShareMeta's reply when it is checked.
        channel.invokeMethod("setShareMeta", """{"shareType":"IMAGE","shareCampaign":"UNKNOWN","shareSource":{"custom":"report"},
            "shareData":{"linkTitle":"My lesson score"},"shareChannels":[{"shareType":"IMAGE","shareChannel":"whatsapp"}]}""", result)
        idle()
        channel.invokeMethod("shareTo", """{"shareType":"IMAGE","shareChannel":"whatsapp"}""", result)
        idle()
        // nextStartedActivity pops started intents one at a time and returns null when none are
        // left, which ends the sequence. first() takes the earliest and throws if nothing was
        // started.
        val sent = generateSequence { shadowOf(app).nextStartedActivity }.first()
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        // The answer's text doubles as the failure message, so a failing run shows what the
        // channel returned.
        assertTrue(answer.toString(), answer.toString().contains("SUCCESS"))
    }

    @Test
    fun aShareFromTheMoreSheetIsAnsweredOnTheMainThreadOnceItsShortLinkIsMade() {
        val (page, channel) = openSharePage()
        // Stays null until success runs. It then records whether the answer ran on the main
        // looper's thread.
        var onMainThread: Boolean? = null
        val result = object : MethodChannel.Result {
            override fun success(r: Any?) { onMainThread = Looper.myLooper() == Looper.getMainLooper() }
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }
        channel.invokeMethod("setShareMeta", """{"shareType":"IMAGE","shareCampaign":"Speaking_report","shareSource":{"custom":"report"},
            "shareData":{"shareId":"42"},"shareChannels":[{"shareType":"IMAGE","shareChannel":"more_share"}]}""", result)
        // Cleared so the wait below reacts only to shareTo's answer, not to setShareMeta's.
        onMainThread = null
        channel.invokeMethod("shareTo", """{"shareType":"IMAGE","shareChannel":"more_share"}""", result)
        // Idling lets the more_share call show its bottom sheet. The next line takes that sheet as
        // the latest dialog and clicks its first item.
        idle()
        (ShadowDialog.getLatestDialog() as LCShareBottomSheet).onItemClick(0, View(page))
        // Polled rather than idled once, because the answer only comes after the sheet click and
        // after the short link is made.
        AppStart.waitFor("the share answered") { onMainThread != null }
        assertEquals(true, onMainThread)
    }

    /** A share-result broadcast reaches the sink kept for its ums_hash_code, with the chosen app as its channel. */
    @Test
    fun shareResultBroadcastReachesItsSink() {
        // Set by doUmsAction to the action and extra it was given. It stays null if the receiver
        // never reaches the sink.
        var reported: Pair<String, Map<String, String>?>? = null
        val sink = object : UmsActionSink {
            override fun cloneUmsActionContext() = hashMapOf<String, String>()
            override fun doUmsAction(action: String, extra: Map<String, String>?) { reported = action to extra }
        }
        // Registers the sink so the receiver can find it by the hash code passed as ums_hash_code
        // below.
        ShareResultReceiver.putActionCallback(sink)
        // The receiver is called directly, not through a broadcast. EXTRA_CHOSEN_COMPONENT carries
        // the app the user picked.
        ShareResultReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent().putExtra("ums_hash_code", sink.hashCode())
            .putExtra("ums_key", "share_result").putExtra("ums_value_map", hashMapOf("result" to "success"))
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")))
        // The reported map must hold the given result plus channel_name "whatsapp", even though no
        // extra names the channel; only the chosen component com.whatsapp carries it.
        assertEquals("share_result" to mapOf("result" to "success", "channel_name" to "whatsapp"), reported)
    }
}
