package com.liulishuo.sdk.config

import com.liulishuo.appconfig.core.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * At the start LCAppConfig picks the environment and loads its config from the app's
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

    /** The environment switch: after it, the hosts are those of the new environment's config. */
    @Test
    fun switchingToDevelopReachesThePushHostOverPlainHttp() {
        val base = System.getProperty("app.server.baseUrl")
        val start = LCAppConfig.currentEnv!!
        for (env in listOf(LCAppConfig.AppEnv.DEVELOP.envName, start)) {
            // As the app's environment switch does: record the environment, then load its config.
            AppConfig.internalEnv.setEnvironment(env)
            AppConfig.loadEnvironment(env)
            assertTrue(env, AppStart.waitFor("the config of $env") { AppConfig.getRoot().getFresh()?.meta?.get("env") == env })
            // A test environment reaches the push host over plain http, so its config puts it on the stand-in's plain side.
            if (LCAppConfig.isTestEnv) assertEquals("$base/push/api/v1", LCAppConfig.Host.PUSH.url())
        }
    }
}
