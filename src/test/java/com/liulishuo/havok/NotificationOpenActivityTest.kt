/*
 * Signs up, launches the app and follows one push through its course. That course covers the FCM
 * token bind seen by the test server, a message handed to FcmService, the posted notification, and
 * the activity its tap opens. Binds are read from the server's push:bind log and filtered to this
 * login's tag. Finally the message centre's notify channel turns push off. That must store false
 * under sp.bool.push_enable and lead to a bind whose token is "invalid_token".
 */
package com.liulishuo.havok

import android.os.Looper
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.liulishuo.havok.fcm.FcmService
import app.account.AccountModule
import com.liulishuo.lingochamp.mine.activity.MessageCenterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * From the launcher with a signed-in user: the app's push set-up binds the FCM token with the login; a
 * received push is shown; tapped, it lands on its linked screen (the message centre), where push is turned off.
 */
@RunWith(AppTestRunner::class)
class NotificationOpenActivityTest {
    @Test
    fun receivedPushIsShownOpensItsLinkAndPushCanBeTurnedOff() {
        val login = AppStart.signUp().login
        AppStart.launch("push")
        val app = RuntimeEnvironment.getApplication()
        // A lambda, so each call re-reads the server's log. Only binds tagged with this test's
        // login count, which leaves out other accounts.
        val binds = { AppTestRunner.server.received("push:bind").map { JsonParser.parseString(String(it)).asJsonObject }.filter { it["tag"].asString == login } }
        // Takes the token of the first matching bind, or null if none came before the wait ended.
        val token = AppStart.waitForValue("the push bind") { binds().firstOrNull() }?.get("token")?.asString
        // The token must be a real one: not null, not empty and not the invalid_token value bound
        // once push is off.
        assertTrue("token bound: $token", !token.isNullOrEmpty() && token != "invalid_token")
        // Robolectric builds the service, and onMessageReceived is called directly, as FCM would
        // on a push. Title, t, k and link travel in the data payload.
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.example")
            .addData("title", "Your daily lesson").addData("t", "1").addData("k", "push-1")
            .addData("link", "lingochamp://navigate/message_center").build())
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // savedIntent is the intent wrapped in the notification's PendingIntent, which is what a
        // tap would start.
        val intent = shadowOf(posted.contentIntent).savedIntent
        Robolectric.buildActivity(NotificationOpenActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // first() takes the earliest activity started while the tap was handled, and throws if
        // there was none.
        val linked = generateSequence { shadowOf(app).nextStartedActivity }.first()
        assertEquals(MessageCenterActivity::class.java.name, linked.component!!.className)

        val page = Robolectric.buildActivity(MessageCenterActivity::class.java, linked).setup().get()
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        // The channel is built on the message centre's own cached engine. A null result means no
        // answer is awaited.
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/notify")
            .invokeMethod("setNotifyEnable", """{"result":false}""", null)
        shadowOf(Looper.getMainLooper()).idle()
        // With a default of true, a missing key fails too; only a stored false passes.
        assertFalse(AccountModule.instance.getBoolean("sp.bool.push_enable", true))
        // The invalid_token bind reaches the server later, so it is polled for rather than checked
        // once.
        assertTrue(AppStart.waitFor("the invalid_token bind") { binds().any { it["token"].asString == "invalid_token" } })
    }
}
