package com.liulishuo.center.utils

import com.liulishuo.center.helper.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Signing in loads the feature flags from the server; a changed reminder and level are
 * sent to the server by SettingsSyncManager and read back on the next user change.
 */
@RunWith(AppTestRunner::class)
class ServerConfigSyncTest {
    @Test
    fun signInLoadsFeatureFlagsAndSettingsGoToTheServerAndBack() {
        AppStart.signUp() // its own account: the settings the server keeps are this test's alone
        AppStart.waitFor("the feature flags") { FeatureSummaryCache.cachedSummary != null }
        val summary = FeatureSummaryCache.cachedSummary!!
        assertTrue(summary.videoCourseShare)
        assertTrue(summary.showAlixEntrance)
        assertFalse(summary.lingoGroupAccess)
        assertFalse(summary.chatEntrance)

        SettingsSyncManager.setStudyDailyRemind(true)
        SettingsSyncManager.setStudyDailyRemindAt(7 * 3600)
        SettingsSyncManager.uploadSettings("pc-l2")
        AppStart.waitFor("the level saved") { SettingsSyncManager.getForuLevelId() == "pc-l2" }
        assertEquals("pc-l2", SettingsSyncManager.getForuLevelId())

        // Local values change; the next user change fetches the server's copy over them.
        SettingsSyncManager.setStudyDailyRemind(false)
        SettingsSyncManager.setStudyDailyRemindAt(0)
        UserHelper.updateUser(UserHelper.user)
        AppStart.waitFor("the server's settings") { SettingsSyncManager.getStudyDailyRemindAt() == 7 * 3600 }
        assertTrue(SettingsSyncManager.isStudyDailyRemind())
        assertEquals(7 * 3600, SettingsSyncManager.getStudyDailyRemindAt())
    }
}
