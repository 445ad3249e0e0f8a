/*
 * Drives the welcome screen as its Dart code would, calling named platform channels through
 * DartSide and checking the native answers. Each test begins with welcome(), which signs out
 * before launching the screen. The password test makes three calls in Dart's order: the network
 * dispatch, then onLoginSuccess with the merged user, then openPage. The provider tests start a
 * login, see a sign-in screen asked for by result, send back a cancel and wait for the pending
 * answer.
 */
package com.liulishuo.lingochamp.activity

import android.app.Activity
import com.facebook.FacebookActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.channel.FlutterBridgetError
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import com.liulishuo.lingochamp.loginregister.model.LoginRequestModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/** Third-party sign-in asked for by the welcome page's Dart code (com.lingochamp/third_part_login). */
@RunWith(AppTestRunner::class)
class WelcomeSignInTest {
    private val channel = "com.lingochamp/third_part_login"

    private fun welcome(): FlutterWelcomeActivity {
        // Clearing the user first makes each test start signed out, so the isLoggedIn check can
        // only pass through onLoginSuccess.
        UserHelper.setUser(null)
        return AppStart.launch("welcome-sign-in") as FlutterWelcomeActivity
    }

    @Test
    fun passwordSignInMadeByDartSavesTheUserAndOpensHome() {
        val dart = DartSide(welcome())
        // Dart makes the account call through the app's native HTTP channel, on the "account" base URL.
        val login = Gson().toJson(LoginRequestModel("learner@example.test", "learn-english-1"))
        val reply = dart.call("laix.flutter.channel/network", "dispatch", mapOf("path" to "auth/initiate",
            "baseUrlType" to "account", "httpMethod" to "POST", "params" to Gson().fromJson(login, Map::class.java))).value as Map<*, *>
        assertEquals(200, reply["httpCode"])
        val body = Gson().fromJson(reply["body"] as String, JsonObject::class.java)
        val user = body.getAsJsonObject("user")
        // Copies every authenticationResult field into the user object, so onLoginSuccess gets a
        // single JSON holding both; a key present in both keeps the authenticationResult value,
        // since add replaces it.
        body.getAsJsonObject("authenticationResult").entrySet().forEach { user.add(it.key, it.value) }

        dart.call("com.lingochamp/user_info", "onLoginSuccess", user.toString())
        assertTrue(UserHelper.isLoggedIn)
        assertEquals(user.get("login").asString, UserHelper.getUser().login)

        dart.call("com.lingochamp/common", "openPage", """{"page":"PAGE_HOME","payload":{}}""")
        // The home screen must be the newest activity started, so any start after openPage would
        // make this check fail.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FlutterHomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun googleSignInThatDoesNotCompleteReachesDartAsLoginFailed() {
        val page = welcome()
        val dart = DartSide(page)
        // With waitMs = 200 the call returns before it is answered, which is how the test sees the
        // login still pending while the Google screen is open.
        val answer = dart.call(channel, "thirdPartyLogin", """{"type":"GOOGLE"}""", waitMs = 200)
        // The Google sign-in screen is asked for; Dart waits for its answer.
        val request = shadowOf(page).nextStartedActivityForResult
        assertNotNull(request)
        assertFalse(answer.answered)

        shadowOf(page).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        dart.idleUntil { answer.answered }
        // loginFailed: the Google status code is the error code.
        assertNotNull(answer.code, answer.code?.toIntOrNull())
    }

    @Test
    fun facebookSignInCancelledOnItsScreenReachesDartAsLoginFailed() {
        val page = welcome()
        val dart = DartSide(page)
        val answer = dart.call(channel, "thirdPartyLogin", """{"type":"FACEBOOK"}""", waitMs = 200)
        // Facebook's login screen (declared by its library's manifest) is asked for.
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, request.intent.component!!.className)
        assertFalse(answer.answered)

        shadowOf(page).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        dart.idleUntil { answer.answered }
        assertEquals(FlutterBridgetError.THIRD_PART_LOGIN_ERROR.errorCode, answer.code)
        assertTrue(answer.message, answer.message!!.contains("user cancel"))
    }

    @Test
    fun kakaoGetsAnEmptyAnswerAndAnUnknownProviderTheBridgeError() {
        val dart = DartSide(welcome())
        val kakao = dart.call(channel, "thirdPartyLogin", """{"type":"KAKAO"}""")
        val json = Gson().fromJson(kakao.value as String, JsonObject::class.java)
        val oauth = json.getAsJsonObject("oauthImplicitParams")
        assertEquals("KAKAO", oauth.get("provider").asString)
        // Kakao is answered with a value rather than an error: the provider is named and the
        // access token comes back empty.
        assertEquals("", oauth.get("accessToken").asString)

        val other = dart.call(channel, "thirdPartyLogin", """{"type":"APPLE"}""")
        // An unhandled type such as APPLE comes back as an error with the bridge's login error
        // code, not as a value.
        assertEquals(FlutterBridgetError.THIRD_PART_LOGIN_ERROR.errorCode, other.code)
    }
}
