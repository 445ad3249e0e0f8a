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

    @Volatile
    private var apiClient: com.liulishuo.net.api.ApiManager? = null

    // 无需token的请求
    @Volatile
    private var plainApiClient: com.liulishuo.net.api.ApiManager? = null

    /**
     * Holds the current user for getUser and setUser. Only apiClient gets it as an interceptor;
     * plainApiClient never sees the user.
     */
    private val userStore = TokenInterceptor()

    /**
     * Each client copies these values once, when it is built. A user set later does not change
     * x-lingochamp-id, which stays empty if no user existed then.
     */
    private fun buildHeaders(): Map<String, String> = mapOf(
        "User-Agent" to UserAgentHelper.getUserAgent(),
        "Accept-Language" to LCLanguage.getLocale(),
        "x-timezone-offset" to TimezoneHelper.getTimezoneOffset().toString(),
        "x-timezone-name" to TimezoneHelper.getTimezoneName(),
        "x-app-id" to BuildInfo.getProductId(),
        "x-lingochamp-id" to (getUser()?.login ?: "")
    )

    private fun createClient(context: Context): com.liulishuo.net.api.ApiManager {
        if (apiClient == null) {
            synchronized(ApiManager::class.java) {
                apiClient = com.liulishuo.net.api.ApiManager()
                    .setLoggingEnabled(BuildInfo.isTestEnvironment())
                    .addGlobalHeaders(buildHeaders())
                    .addInterceptor(userStore)

                // Locale changes go to setLanguage, which updates only apiClient.
                LCLanguage.addLocaleListener(context, LanguageChangeListener())
            }
        }
        return apiClient!!
    }

    fun getApiClient(): com.liulishuo.net.api.ApiManager {
        val context = AppContextHolder.getContext()
        return createClient(context)
    }

    fun getPlainApiClient(): com.liulishuo.net.api.ApiManager {
        if (plainApiClient == null) {
            synchronized(ApiManager::class.java) {
                plainApiClient = com.liulishuo.net.api.ApiManager()
                    .setLoggingEnabled(BuildInfo.isTestEnvironment())
                    .addGlobalHeaders(buildHeaders())
            }
        }
        return plainApiClient!!
    }

    fun getUser(): User? = userStore.user

    fun setUser(user: User?) {
        userStore.user = user
    }

    /**
     * Does nothing until getApiClient has built apiClient.
     */
    fun setLanguage(language: String) {
        apiClient?.setAcceptLanguage(language)
    }

    /**
     * Like setLanguage, this is ignored before apiClient exists.
     */
    fun setApiLanguage(language: String) {
        apiClient?.setUserLanguage(language)
    }

    class LanguageChangeListener : LCLanguage.LocaleListener {
        override fun onLanguageChanged(language: String) {
            setLanguage(language)
        }
    }
}
