/*
 * Opens a Flutter page with DartSide.openPage and calls the app's bridges on that page's engine,
 * one bridge method per check. Most calls use callNow, which runs the main looper once and does
 * not wait, so those asserts hold only for handlers that answer at once. The data_event end and
 * logout checks use call, which waits. Where a test looks for a launched screen, startedActivities
 * is called once beforehand to drain earlier starts, so the second call sees only what the bridge
 * opened.
 */
package com.liulishuo.flutter_center.channel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.lingochamp.mine.activity.MyLevelSettingActivity
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppStart
import testsupport.AppStart.startedActivities
import testsupport.AppTestRunner

/**
 * Calls the app's Flutter bridges as Dart does: through the Dart side of the engine a Flutter page
 * created (ChannelRegistry.registerBridges), on the channel names the app registers.
 */
@RunWith(AppTestRunner::class)
class FlutterChannelsTest {

    @Test
    fun persistenceSetThenGetReturnsTheValue() {
        val page = DartSide.openPage("/profile/settings")
        // persistenceSet takes the text under key and content.
        val set = DartSide(page).callNow("com.lingochamp/common", "persistenceSet", """{"key":"lesson_draft","content":"hello flutter"}""")
        assertEquals("""{"result":true}""", set.value)
        // persistenceGet takes the key under result, not key. It answers with JSON whose content
        // field holds the stored text.
        val got = DartSide(page).callNow("com.lingochamp/common", "persistenceGet", """{"result":"lesson_draft"}""")
        val json = Gson().fromJson(got.value as String, JsonObject::class.java)
        assertEquals("hello flutter", json.get("content").asString)
    }

    @Test
    fun unknownNativePageGetsTheBridgesPageNotFoundError() {
        val page = DartSide.openPage("/profile/settings")
        val answer = DartSide(page).callNow("com.lingochamp/common", "openPage", """{"page":"PAGE_NOWHERE","payload":{}}""")
        // An unknown page comes back as an error answer, so the code field, not value, carries
        // PAGE_NOT_FOUND.
        assertEquals(FlutterBridgetError.PAGE_NOT_FOUND.errorCode, answer.code)
    }

    @Test
    fun goLingoChampLinkOpensTheLinkedNativeScreen() {
        AppStart.signIn()
        val page = DartSide.openPage("/profile/settings")
        // Drains the activities started by sign-in and the page opening, so the check below sees
        // only what the link opened.
        startedActivities()
        val answer = DartSide(page).callNow("com.lingochamp/common", "goLingoChampLink",
            """{"result":"lingochamp://navigate/internal/learning_record?type=premium_course"}""")
        // A null code means no error answer was given. It would also be null if the handler had
        // not answered at all.
        assertEquals(null, answer.code)
        assertTrue(startedActivities().contains(StudyRecordActivity::class.java.name))
    }

    @Test
    fun getUserInfoReturnsTheSavedUser() {
        val user = AppStart.signIn()
        val page = DartSide.openPage("/profile/settings")
        val answer = DartSide(page).callNow("com.lingochamp/user_info", "getUserInfo", null)
        val json = Gson().fromJson(answer.value as String, JsonObject::class.java)
        assertEquals(user.login, json.get("login").asString)
        // Both fields must match the user that signIn saved, so the bridge reads the saved user
        // and not a cached copy from another test.
        assertEquals(user.accessToken, json.get("accessToken").asString)
    }

    @Test
    fun settingsLaunchPageOpensTheLevelSetting() {
        AppStart.signIn()
        val page = DartSide.openPage("/profile/settings")
        // Drains earlier starts so only the screen launchPage opens is checked.
        startedActivities()
        DartSide(page).callNow("com.lingochamp/settings", "launchPage", """{"result":0}""")
        assertTrue(startedActivities().contains(MyLevelSettingActivity::class.java.name))
    }

    @Test
    fun performanceEventsAndLogoutAreAnswered() {
        AppStart.signIn()
        val dart = DartSide(DartSide.openPage("/profile/settings"))
        // The start call comes first, so the element and end calls refer to performance p-1. Only
        // the fact that each one answered is checked.
        dart.callNow("com.lingochamp/data_event", "performanceEventStart", """{"performanceId":"p-1","levelId":"pc-l1","lessonType":1,"lessonKind":1}""")
        assertTrue(dart.call("com.lingochamp/data_event", "performanceEventElement", """{"performanceId":"p-1","activityId":"a-1"}""").answered)
        assertTrue(dart.call("com.lingochamp/data_event", "performanceEventEnd").answered)
        assertTrue(dart.call("com.lingochamp/user_info", "logout").answered)
        // logout must also clear the signed-in state, not just answer.
        assertFalse(UserHelper.isLogin())
    }
}
