package com.liulishuo.flutter_center.channel

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.lingochamp.mine.activity.MyLevelSettingActivity
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppStart.startedActivities
import testsupport.AppTestRunner

/**
 * Calls the app's Flutter bridges as Dart does: through the Dart side of the engine a Flutter page
 * created (ChannelRegistry.registerBridges), on the channel names the app registers.
 */
@RunWith(AppTestRunner::class)
class FlutterChannelsTest {

    /** What Dart gets back from one call. */
    private class Answer : MethodChannel.Result {
        var value: Any? = null
        var code: String? = null
        var notImplemented = false
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode }
        override fun notImplemented() { notImplemented = true }
    }

    private fun flutterPage(): CommonFlutterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
            .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/profile/settings")
        return Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
    }

    /** Sends one call from the Dart side of the page's engine and returns the app's answer. */
    private fun dartCall(page: BaseFlutterActivity, channel: String, method: String, args: Any?): Answer {
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        val answer = Answer()
        MethodChannel(engine.dartExecutor.dartMessenger, channel).invokeMethod(method, args, answer)
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    @Test
    fun persistenceSetThenGetReturnsTheValue() {
        val page = flutterPage()
        val set = dartCall(page, "com.lingochamp/common", "persistenceSet", """{"key":"lesson_draft","content":"hello flutter"}""")
        assertEquals("""{"result":true}""", set.value)
        val got = dartCall(page, "com.lingochamp/common", "persistenceGet", """{"result":"lesson_draft"}""")
        val json = Gson().fromJson(got.value as String, JsonObject::class.java)
        assertEquals("hello flutter", json.get("content").asString)
    }

    @Test
    fun unknownNativePageGetsTheBridgesPageNotFoundError() {
        val page = flutterPage()
        val answer = dartCall(page, "com.lingochamp/common", "openPage", """{"page":"PAGE_NOWHERE","payload":{}}""")
        assertEquals(FlutterBridgetError.PAGE_NOT_FOUND.errorCode, answer.code)
    }

    @Test
    fun goLingoChampLinkOpensTheLinkedNativeScreen() {
        AppStart.signIn()
        val page = flutterPage()
        startedActivities()
        val answer = dartCall(page, "com.lingochamp/common", "goLingoChampLink",
            """{"result":"lingochamp://navigate/internal/learning_record?type=premium_course"}""")
        assertEquals(null, answer.code)
        assertTrue(startedActivities().contains(StudyRecordActivity::class.java.name))
    }

    @Test
    fun getUserInfoReturnsTheSavedUser() {
        val user = AppStart.signIn()
        val page = flutterPage()
        val answer = dartCall(page, "com.lingochamp/user_info", "getUserInfo", null)
        val json = Gson().fromJson(answer.value as String, JsonObject::class.java)
        assertEquals(user.login, json.get("login").asString)
        assertEquals(user.accessToken, json.get("accessToken").asString)
    }

    @Test
    fun settingsLaunchPageOpensTheLevelSetting() {
        AppStart.signIn()
        val page = flutterPage()
        startedActivities()
        dartCall(page, "com.lingochamp/settings", "launchPage", """{"result":0}""")
        assertTrue(startedActivities().contains(MyLevelSettingActivity::class.java.name))
    }
}
