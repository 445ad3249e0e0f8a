package com.liulishuo.sdk.config

/**
 * Base URL of the app's Retrofit services (main host, api/v1).
 */
object ApiConfig {
    @JvmStatic
    fun baseUrl(): String = LCAppConfig.Host.MAIN.url() + "v1/"
}
