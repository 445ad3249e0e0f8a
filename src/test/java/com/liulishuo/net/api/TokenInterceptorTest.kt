package com.liulishuo.net.api

import android.os.Looper
import app.user.UserHelper2
import com.liulishuo.center.api.FeatureApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.user.User
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * API calls carry the user's token; a refused token is refreshed once and the call
 * repeated; when it can't be refreshed the unauthorised event signs the user out (LCApplication).
 */
@RunWith(AppTestRunner::class)
class TokenInterceptorTest {
    @Test
    fun refusedTokenIsRefreshedOrTheUserIsSignedOut() {
        val user = AppStart.signIn()
        val service = api.ApiManager.getApiClient().createApi(FeatureApi::class.java)
        assertTrue(service.features.blockingGet().features.isNotEmpty())

        // The server refuses this access token, the refresh token is still good: the call succeeds.
        api.ApiManager.setUser(User(accessToken = "refused", refreshToken = user.refreshToken, login = user.login))
        assertTrue(service.features.blockingGet().features.isNotEmpty())
        val refreshed = UserHelper2.getUser()
        assertNotEquals("refused", refreshed.accessToken)
        assertNotEquals(user.accessToken, refreshed.accessToken)

        // Neither token is good: the call fails and the app signs the user out.
        api.ApiManager.setUser(User(accessToken = "refused", refreshToken = "refused", login = user.login))
        assertTrue(runCatching { service.features.blockingGet() }.isFailure)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserHelper.isLoggedIn)
    }
}
