package app.build

/**
 * Build settings of the app. The debug flag, the default environment and the server base URL are
 * read from system properties so that tests and the start command can set them:
 * app.debug (true/false), app.environment (production, staging or beta) and app.server.baseUrl
 * (e.g. the stand-in server's base URL; unset means the app's own hosts).
 */
object BuildInfo {
    const val productionName = "production"
    const val stagingName = "staging"
    const val betaName = "beta"

    @JvmStatic
    val instance: BuildInfo
        get() = this

    @get:JvmName("debugModeValue")
    val isDebugMode: Boolean
        get() = java.lang.Boolean.getBoolean("app.debug")

    @JvmStatic
    fun isDebugMode(): Boolean = isDebugMode

    @JvmStatic
    val defaultEnvironment: String
        get() = System.getProperty("app.environment") ?: productionName

    /** Base URL every server host is put under (first path segment = host), or null. */
    @JvmStatic
    val serverBaseUrl: String?
        get() = System.getProperty("app.server.baseUrl")?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    @get:JvmName("testEnvironmentValue")
    val isTestEnvironment: Boolean
        get() = defaultEnvironment != productionName

    @JvmStatic
    fun isTestEnvironment(): Boolean = isTestEnvironment

    @JvmStatic
    fun isLiveEnvironment(): Boolean = !isTestEnvironment

    @JvmStatic
    fun isDebugBuild(): Boolean = isDebugMode

    @JvmStatic
    fun isTestBuild(): Boolean = isTestEnvironment

    @get:JvmName("productIdValue")
    val productId: String = "lingochamp"

    @JvmStatic
    fun getProductId(): String = productId

    @get:JvmName("poolIdValue")
    val poolId: String = "lingochamp"

    @JvmStatic
    fun getPoolId(): String = poolId

    @JvmStatic
    fun getStoreName(): String = "google_play"

    @JvmStatic
    fun getAppVersion(): String = try {
        val ctx = AppContextHolder.getContext()
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "1.0.0"
    } catch (e: Exception) {
        "1.0.0"
    }

    @JvmStatic
    val buildChannel: String
        get() = getAppVersion()
}
