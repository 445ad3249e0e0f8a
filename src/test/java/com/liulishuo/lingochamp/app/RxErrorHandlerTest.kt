package com.liulishuo.lingochamp.app

import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import testsupport.AppTestRunner

/** An Rx error nobody handles reaches the app's error handler (set in LCApplication) and is logged. */
@RunWith(AppTestRunner::class)
class RxErrorHandlerTest {
    @Test
    fun unhandledRxErrorIsLoggedByTheApp() {
        Observable.error<Int>(IllegalStateException("lost-error-7")).subscribe()
        assertTrue(ShadowLog.getLogsForTag("LCApplication").any { it.msg.contains("lost-error-7") })
    }
}
