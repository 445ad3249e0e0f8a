/*
 * Drives the Me area through LCRouter deep links and through the Flutter settings page's method
 * channels, called as if from Dart. `settingsPage` opens that page and `build` creates the
 * activity an intent names. `dart` sends one channel call to the page's cached engine.
 * `launchPage` sends a numeric code to the settings channel and returns the intent that was
 * started. `started` drains Robolectric's queue of started activities, so each call sees only
 * intents started since the previous call.
 */
package com.liulishuo.lingochamp.mine

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.liulishuo.center.api.UserSettingsApi
import org.robolectric.shadows.ShadowDialog
import app.account.AccountModule
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.lingochamp.mine.activity.EditAutoPlayActivity
import com.liulishuo.lingochamp.mine.activity.EditProfileActivity
import com.liulishuo.lingochamp.mine.activity.EditUserInfoActivity
import com.liulishuo.lingochamp.mine.activity.PremiumDashBoardActivity
import com.liulishuo.lingochamp.mine.activity.SettingsActivity
import com.liulishuo.lingochamp.mine.activity.MessageCenterActivity
import com.liulishuo.lingochamp.mine.activity.MyLevelSettingActivity
import com.liulishuo.lingochamp.mine.activity.RateUsActivity
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import com.liulishuo.lingochamp.mine.fragment.NoPCInterestFragment
import com.liulishuo.lingochamp.mine.notification.DailyRemindReceiver
import com.liulishuo.lingochamp.web.activity.WebViewActivity
import com.liulishuo.lingochamp.zendesk.activity.ZendeskHomeActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.AppStart
import testsupport.AppTestRunner

/** Me and its settings, reached from links and from the Flutter settings page's channel. */
@RunWith(AppTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the tasks already due on the main looper without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Debounced buttons drop taps closer than 600 ms to the last one (the host clock starts near 0). */
    private fun idleFor1s() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /**
     * Pops intents until the queue returns null, then reverses them into start order, which the
     * settings-then-edit assertion relies on.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The Flutter settings page ("/profile/settings") as the settings link opens it. */
    private fun settingsPage(signIn: Boolean = true): BaseFlutterActivity {
        if (signIn) AppStart.signIn()
        LCRouter.routeDeepLink("lingochamp://navigate/internal/me/settings")
        // `single` fails if no Flutter page was started, or more than one.
        return build(started().single { it.component?.className == CommonFlutterActivity::class.java.name })
    }

    /** Sends one call from the Dart side of [page]'s engine; returns the answer's value. */
    private fun dart(page: BaseFlutterActivity, channel: String, method: String, args: String): Any? {
        // The engine is looked up under the page's channel name joined to its `hashCode`. A
        // missing entry fails at `!!`.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        var answer: Any? = null
        // A success keeps the returned value. An error becomes the string "error <code>", and an
        // unknown method becomes "notImplemented", so tests can assert on any outcome.
        MethodChannel(engine.dartExecutor.dartMessenger, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        // The answer is set only while the looper runs. Without this idle, `dart` would return
        // null.
        idle()
        return answer
    }

    private fun launchPage(code: Int, signIn: Boolean = true): Intent {
        // The code goes inside a JSON object. Going by the tests, code 0 opens the level setting
        // page, 2 opens rate-us and 3 opens the autoplay page.
        dart(settingsPage(signIn), "com.lingochamp/settings", "launchPage", """{"result":$code}""")
        return started().last()
    }

    @Test
    fun meSettingsAndEditLinksOpenTheirFlutterPages() {
        AppStart.signIn()
        LCRouter.routeDeepLink("lingochamp://navigate/internal/me/settings")
        LCRouter.routeDeepLink("lingochamp://navigate/internal/me/edit")
        // Both links are drained together, and each one's Flutter route is read from its extra.
        val routes = started().map { it.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE) }
        assertEquals(listOf("/profile/settings", "/profile/edit"), routes)
    }

    /** A new account's level page shows its level; the one picked there is kept on the server and shown again. */
    @Test
    fun levelSettingOpensFromSettingsAndKeepsThePickedLevel() {
        AppStart.signUp()
        // `signUp` has already created the account, so signing in again is skipped.
        val intent = launchPage(0, signIn = false)
        assertEquals(MyLevelSettingActivity::class.java.name, intent.component!!.className)
        val page = build<MyLevelSettingActivity>(intent)
        val level = page.findViewById<TextView>(R.id.tv_level_selector)
        // A new account starts on "Level 1".
        assertTrue(AppStart.waitFor("the level shown") { level.isShown && level.text == "Level 1" })
        // Moves the clock past the debounce so the selector tap is not dropped.
        idleFor1s()
        page.findViewById<View>(R.id.sl_level_selector).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 is the list's second item; the wait below expects it to save "pc-l2".
        picker.listView.performItemClick(null, 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The pick is checked first in the local settings, then on the server.
        AppStart.waitFor("the level saved") { SettingsSyncManager.getForuLevelId() == "pc-l2" }
        assertEquals("pc-l2", UserSettingsApi.getSettingsForLanguage().blockingGet().levelId)

        AppStart.launch("level-again")
        val again = build<MyLevelSettingActivity>(launchPage(0, signIn = false)).findViewById<TextView>(R.id.tv_level_selector)
        // The reopened page reads the saved level and shows "Level 2".
        assertTrue(AppStart.waitFor("the picked level shown") { again.isShown && again.text == "Level 2" })
    }

    @Test
    fun rateUsWithThreeStarsOffersFeedback() {
        val intent = launchPage(2)
        assertEquals(RateUsActivity::class.java.name, intent.component!!.className)
        val page = build<RateUsActivity>(intent)
        val bar = page.findViewById<View>(R.id.rating_bar)
        val t = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at the middle of the bar's width, 1 px from the top, sets the
        // rating. The test expects that rating to bring up the feedback button.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width * 0.5f, 1f, 0))
        idle()
        val feedback = page.findViewById<View>(R.id.btn_feedback)
        assertEquals(View.VISIBLE, feedback.visibility)
        idleFor1s()
        feedback.performClick()
        idle()
        // Feedback is expected to open the Zendesk home screen.
        assertTrue(started().any { it.component?.className == ZendeskHomeActivity::class.java.name })
    }

    @Test
    fun autoplayTurnedOffIsSavedAndReadBack() {
        // The settings page is kept so that the later `queryData` call reaches the same engine.
        val settings = settingsPage()
        dart(settings, "com.lingochamp/settings", "launchPage", """{"result":3}""")
        val intent = started().last()
        assertEquals(EditAutoPlayActivity::class.java.name, intent.component!!.className)
        val page = build<EditAutoPlayActivity>(intent)
        idleFor1s()
        page.findViewById<View>(R.id.tv_mine_autoplay_off).performClick()
        idle()
        // Tapping off stores 2 under the user autoplay key; 0 is returned only if nothing was
        // stored.
        assertEquals(2, AccountModule.instance.getInt("setting.int.user_autoplay", 0))
        // A `queryData` call with code 1 reads the autoplay setting back, returned as the string
        // "2".
        assertEquals("""{"result":"2"}""", dart(settings, "com.lingochamp/settings", "queryData", """{"result":1}"""))
    }

    @Test
    fun dailyReminderTurnedOnIsScheduledAndPostsItsNotification() {
        // Lets the shadow alarm manager accept exact alarms before the reminder is switched on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Type 0 with data "true" switches the daily reminder on, as the next two assertions
        // check.
        dart(settingsPage(), "com.lingochamp/settings", "setData", """{"type":0,"data":"true"}""")
        assertTrue("timed out: reminder scheduled", AppStart.waitFor("reminder scheduled") { alarms.peekNextScheduledAlarm() != null })
        assertTrue(SettingsSyncManager.isStudyDailyRemind())

        // Runs the receiver directly with the intent saved in the alarm's PendingIntent, instead
        // of waiting for the alarm to fire.
        DailyRemindReceiver().onReceive(app, Intent(alarms.peekNextScheduledAlarm()!!.operation.let { shadowOf(it).savedIntent }))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(0)
        assertNotNull(notification)
        assertEquals(app.getString(R.string.mine_settings_daily_remind), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The notification's tap must start exactly one intent, compared by class name.
        val opens = shadowOf(notification.contentIntent).savedIntents.single().component!!.className
        assertEquals("com.liulishuo.lingochamp.home.activity.FlutterHomeActivity", opens)
    }

    @Test
    fun learningRecordWithoutPremiumOffersTheSalePage() {
        AppStart.signIn()
        LCRouter.routeDeepLink("lingochamp://navigate/internal/learning_record?type=premium_course")
        val intent = started().last()
        assertEquals(StudyRecordActivity::class.java.name, intent.component!!.className)
        val page = build<StudyRecordActivity>(intent)
        idle()
        assertTrue(page.supportFragmentManager.fragments.any { it is NoPCInterestFragment })
        idleFor1s()
        page.findViewById<View>(R.id.tv_subscribe).performClick()
        val opened = mutableListOf<String?>()
        // Each `started()` call drains the queue, so intents are added up across polls until one
        // shows up.
        assertTrue("timed out: sale page opened", AppStart.waitFor("sale page opened") { opened += started().map { it.component?.className }; opened.isNotEmpty() })
        assertTrue(opened.toString(), WebViewActivity::class.java.name in opened)
    }

    @Test
    fun messageCenterLinkOpensTheMessageList() {
        AppStart.signIn()
        LCRouter.routeDeepLink("lingochamp://navigate/message_center")
        val intent = started().last()
        assertEquals(MessageCenterActivity::class.java.name, intent.component!!.className)
        assertEquals("/notify/list", intent.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE))
        val page = build<MessageCenterActivity>(intent)
        // The permission query must answer, and its text must contain "result".
        assertTrue(dart(page, "com.lingochamp/notify", "getNotifyPermission", "{}").toString().contains("result"))
    }

    @Test
    fun screensWithoutARouteStillOpenWithTheirContent() {
        AppStart.signIn()
        // These three screens are opened with no intent extras; each must still attach at least
        // one fragment.
        for (cls in listOf(SettingsActivity::class.java, EditProfileActivity::class.java, PremiumDashBoardActivity::class.java)) {
            @Suppress("UNCHECKED_CAST")
            val page = Robolectric.buildActivity(cls as Class<androidx.fragment.app.FragmentActivity>).setup().get()
            idle()
            assertTrue(cls.simpleName, page.supportFragmentManager.fragments.isNotEmpty())
        }
        // This screen only has to set up without throwing.
        Robolectric.buildActivity(EditUserInfoActivity::class.java).setup()
    }
}
