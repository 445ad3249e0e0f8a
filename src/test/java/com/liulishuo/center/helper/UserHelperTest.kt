/*
 * Signs a user in, checks that both user stores agree on the access token, then signs out with a
 * null user and waits for the welcome screen. A daily-reminder setting is turned on before
 * sign-out and must read false afterwards, which shows that the cleanup reached that module's
 * state.
 */
package com.liulishuo.center.helper

import android.app.Activity
import app.user.UserHelper2
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.activity.FlutterWelcomeActivity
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
 * A signed-in user is saved (the store UserHelper reads at the next start); signing out
 * clears the modules' user state in the background and returns to the welcome screen.
 */
@RunWith(AppTestRunner::class)
class UserHelperTest {
    @Test
    fun signedInUserIsSavedAndSigningOutClearsItAndShowsWelcome() {
        val user = AppStart.signIn()
        assertTrue(UserHelper.isLogin())
        assertEquals(user.accessToken, UserHelper2.getUser().accessToken)
        Robolectric.buildActivity(Activity::class.java).setup()
        SettingsSyncManager.setStudyDailyRemind(true)
        assertTrue(SettingsSyncManager.isStudyDailyRemind())

        // Setting a null user is how sign-out is done here.
        UserHelper.setUser(null)
        assertFalse(UserHelper.isLogin())
        assertFalse(UserHelper2.getUser().isLogin)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The sign-out cleanup runs in the background, so the started screen is polled for rather
        // than read once.
        val next = AppStart.waitForValue("a screen started") { app.nextStartedActivity }
        assertEquals(FlutterWelcomeActivity::class.java.name, next?.component?.className)
        assertFalse(SettingsSyncManager.isStudyDailyRemind())
    }
}
