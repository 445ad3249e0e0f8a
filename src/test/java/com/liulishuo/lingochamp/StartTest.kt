package com.liulishuo.lingochamp

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.activity.FlutterWelcomeActivity
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner

/** The app's start (also the README's start command): welcome when signed out, home when signed in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @Test
    fun startSignedOutEndsOnWelcome() {
        UserHelper.setUser(null) // signed out as the app does it: the saved user lives on in the process
        assertEquals(FlutterWelcomeActivity::class.java, AppStart.launch("signed-out").javaClass)
    }

    @Test
    fun startWithSignedInUserEndsOnHome() {
        AppStart.signIn()
        assertEquals(FlutterHomeActivity::class.java, AppStart.launch("signed-in").javaClass)
    }
}
