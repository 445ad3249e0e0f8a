package com.liulishuo.sdk.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner

/**
 * Job 14.2: at the start LCAppConfig picks the environment and loads its config from the app's
 * server setting; every host and web page then points at that server.
 */
@RunWith(AppTestRunner::class)
class LCAppConfigTest {
    @Test
    fun startPicksAnEnvironmentAndEveryHostComesFromItsConfig() {
        val base = System.getProperty("app.server.baseUrl")
        val address = base.substringAfter("://")
        assertTrue(LCAppConfig.currentEnv in LCAppConfig.AppEnv.values().map { it.envName })
        assertEquals(LCAppConfig.currentEnv == LCAppConfig.AppEnv.DEVELOP.envName, LCAppConfig.isTestEnv)
        assertEquals("$base/main/api/", LCAppConfig.Host.MAIN.url())
        // The Alix and push hosts, which the code reaches over https, are on the stand-in's HTTPS port of the same loopback address.
        for (host in LCAppConfig.Host.values())
            assertTrue(host.name, host.url().contains(if (host == LCAppConfig.Host.ALIX || host == LCAppConfig.Host.PUSH) address.substringBefore(":") + ":" else address))
        assertEquals("$base/web/terms", LCAppConfig.WebUrls.termsOfUseUrl())
    }
}
