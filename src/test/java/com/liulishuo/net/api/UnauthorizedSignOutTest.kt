/*
 * Stores a user whose tokens the server rejects, sends one request through the app's API client,
 * then checks both the status code and that the user is signed out.
 */
package com.liulishuo.net.api

import android.os.Looper
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.user.User
import com.liulishuo.sdk.config.ApiConfig
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner

/** A request the server answers 401 (token and refresh token no longer valid) signs the user out. */
@RunWith(AppTestRunner::class)
class UnauthorizedSignOutTest {
    @Test
    fun rejectedTokenSignsTheUserOut() {
        UserHelper.setUser(User(accessToken = "revoked-access", refreshToken = "revoked-refresh", login = "learner@example.test"))
        assertTrue(UserHelper.isLoggedIn)
        val request = Request.Builder().url(ApiConfig.baseUrl() + "users/profile").build()
        // The request uses the client the app builds rather than a plain OkHttp client, so the
        // app's own handling sees the 401. use closes the response once its code is read.
        val code = api.ApiManager.getApi().buildClient(false).newCall(request).execute().use { it.code() }
        // Runs the work posted to the main looper before isLoggedIn is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(401, code)
        assertFalse(UserHelper.isLoggedIn)
    }
}
