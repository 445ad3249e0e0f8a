/*
 * Lazily builds and caches two shared HTTP clients. The main one carries a token interceptor that
 * also holds the current user. The plain one, for requests that need no token, has no interceptor.
 * Each client is created once, with a lock on the class and a double-checked null test on a
 * volatile field, and gets global headers computed at that moment. The many alias properties and
 * functions all go through getApiClient, which passes the application context to createClient.
 * Language changes reach only an already-built main client, through a locale listener that is
 * registered when that client is first built.
 */
package api

import android.content.Context
import app.build.AppContextHolder
import app.build.BuildInfo
import app.util3.TimezoneHelper
import app.util3.UserAgentHelper
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.model.user.User
import com.liulishuo.net.api.TokenInterceptor

object ApiManager {

    /**
     * Volatile, so the unlocked null check in createClient sees a client assigned inside the lock
     * by another thread.
     */
    @Volatile
    private var apiClient0: com.liulishuo.net.api.ApiManager? = null

    // 无需token的请求
    @Volatile
    private var plainApiClient0: com.liulishuo.net.api.ApiManager? = null

    /**
     * Doubles as the store for the current user: getUser and setUser read and write its user
     * field, and only the main client is given it.
     */
    private val userStore = TokenInterceptor()

    /**
     * Runs only when a client is first built, so each header, including the login, reflects the
     * state at that moment; with no user the login header is empty.
     */
    private fun buildHeaders(): Map<String, String> = mapOf(
        "User-Agent" to UserAgentHelper.userAgent,
        "Accept-Language" to LCLanguage.languageCode,
        "x-timezone-offset" to TimezoneHelper.getTimezoneOffset().toString(),
        "x-timezone-name" to TimezoneHelper.getTimezoneName(),
        "x-app-id" to BuildInfo.getProductId(),
        "x-lingochamp-id" to (getUser()?.login ?: "")
    )

    private fun createClient(context: Context): com.liulishuo.net.api.ApiManager {
        if (apiClient0 == null) {
            synchronized(ApiManager::class.java) {
                // Returns the client another thread built while this one waited for the lock,
                // which also keeps the locale listener from being registered twice.
                apiClient0?.let { return it }
                apiClient0 = com.liulishuo.net.api.ApiManager()
                    .setLoggingEnabled(BuildInfo.isTestEnvironment())
                    .addGlobalHeaders(buildHeaders())
                    .addInterceptor(userStore)

                LCLanguage.registerLocaleListener(context, LanguageChangeListener())
            }
        }
        // Never null here, because either the outer check or the locked block has set it.
        return apiClient0!!
    }

    /**
     * The context is fetched on every call but is only used the first time, when createClient
     * registers the locale listener.
     */
    fun getApiClient(): com.liulishuo.net.api.ApiManager {
        val context = AppContextHolder.getContext()
        return createClient(context)
    }

    // The same client under the other names callers use.
    @get:JvmName("apiClientValue")
    val apiClient: com.liulishuo.net.api.ApiManager
        get() = getApiClient()

    /**
     * Without the rename, this getter would compile to getInstance(), which clashes with the
     * function below; apiClient and user are renamed for the same reason.
     */
    @get:JvmName("instanceValue")
    val instance: com.liulishuo.net.api.ApiManager
        get() = getApiClient()

    fun instance(): com.liulishuo.net.api.ApiManager = getApiClient()

    fun getInstance(): com.liulishuo.net.api.ApiManager = getApiClient()

    fun client(): com.liulishuo.net.api.ApiManager = getApiClient()

    fun getApi(): com.liulishuo.net.api.ApiManager = getApiClient()

    fun get(): com.liulishuo.net.api.ApiManager = getApiClient()

    @get:JvmName("apiManagerValue")
    val apiManager: com.liulishuo.net.api.ApiManager
        get() = getApiClient()

    @get:JvmName("plainApiClientValue")
    val plainApiClient: com.liulishuo.net.api.ApiManager
        get() = getPlainApiClient()

    /**
     * Reads and writes go to the interceptor, so the main client picks up the new user.
     */
    @get:JvmName("userValue")
    @set:JvmName("userValue")
    var user: User?
        get() = getUser()
        set(value) = setUser(value)

    /**
     * Uses the same locking as createClient, but adds no interceptor and no locale listener, so
     * language updates never reach this client.
     */
    fun getPlainApiClient(): com.liulishuo.net.api.ApiManager {
        if (plainApiClient0 == null) {
            synchronized(ApiManager::class.java) {
                plainApiClient0?.let { return it }
                plainApiClient0 = com.liulishuo.net.api.ApiManager()
                    .setLoggingEnabled(BuildInfo.isTestEnvironment())
                    .addGlobalHeaders(buildHeaders())
            }
        }
        return plainApiClient0!!
    }

    fun getUser(): User? = userStore.user

    fun setUser(user: User?) {
        userStore.user = user
    }

    /**
     * Does nothing until the main client exists; the locale listener calls it on each change.
     */
    fun setLanguage(language: String) {
        apiClient0?.setAcceptLanguage(language)
    }

    /**
     * Sets the user language instead of Accept-Language; the locale listener does not call it.
     */
    fun setApiLanguage(language: String) {
        apiClient0?.setUserLanguage(language)
    }

    class LanguageChangeListener : LCLanguage.LocaleListener {
        override fun onLanguageChanged(language: String) {
            setLanguage(language)
        }
    }
}
