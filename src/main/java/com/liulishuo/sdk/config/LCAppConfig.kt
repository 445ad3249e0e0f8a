/*
 * Connects the remote configuration library to an HTTP fetcher and exposes values derived from the
 * loaded configuration. init has to run first. It configures AppConfig with the OkHttp-backed
 * fetcher, picks a stored environment or one mapped from the build default, loads it, and
 * registers a listener that reports when a different environment arrives. After that, the nested
 * objects read the configuration root when accessed: secrets switch on whether the current
 * environment is a test one, web URLs are resolved from dotted keys plus query parameters, numeric
 * values come from the extras, and host URLs are built from config strings.
 */
package com.liulishuo.sdk.config

import android.app.Application
import android.util.Log
import app.build.BuildInfo
import app.util3.isAmericaZone
import com.liulishuo.appconfig.core.AppConfig
import com.liulishuo.appconfig.core.ConfigFetcher
import com.liulishuo.appconfig.core.EnvironmentListener
import com.liulishuo.engzo.language.LCLanguage
import constants.ConstantStrings
import java.io.IOException
import java.util.TimeZone
import kotlin.random.Random
import okhttp3.OkHttpClient
import okhttp3.Request

object LCAppConfig {
    /**
     * Runs the request synchronously and throws IOException on network failure. The URL is built
     * from BuildInfo.serverBaseUrl when that is non-null, and otherwise from the CDN address, with
     * project and environment as path segments. It returns the body text only for a successful
     * response and null for any other status.
     */
    private val fetcher = object : ConfigFetcher() {
        @Throws(IOException::class)
        override fun fetch(environmentName: String, project: String): String? {
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder()
                .url(BuildInfo.serverBaseUrl?.let { "$it/config/$project/$environmentName" }
                    ?: "https://app-config.config-cdn.example/$project/$environmentName")
                .get().build()
            // execute blocks the calling thread, and use closes the response on both branches, so
            // the body has to be read inside this block.
            return client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    log("success response:$response")
                    response.body()?.string()
                } else {
                    log("fail response:$response")
                    null
                }
            }
        }
    }

    /**
     * The callback may be null. It runs only when the listener reports an environment name that
     * differs from the one chosen here, so loading the same environment again never triggers it.
     */
    fun init(application: Application, callback: (() -> Unit)?) {
        AppConfig.init(
            AppConfig.Configuration(
                application,
                "zhenghe"
            ).setDataSource(fetcher)
                .setSync(false)
                .setDebug(BuildInfo.isDebugMode)
        )
        //根据设置更新配置
        var env = AppConfig.internalEnv.environment()
        // With nothing stored, the build default is mapped: the staging build name becomes DEVELOP
        // rather than STAGING, beta becomes BETA, and production or any other name becomes
        // PRODUCTION. The result is written back with setEnvironment, which is the same store that
        // currentEnv reads.
        if (env == null) {
            env = when (BuildInfo.defaultEnvironment) {
                BuildInfo.stagingName -> AppEnv.DEVELOP.envName
                BuildInfo.betaName -> AppEnv.BETA.envName
                BuildInfo.productionName -> AppEnv.PRODUCTION.envName
                else -> AppEnv.PRODUCTION.envName
            }
            AppConfig.internalEnv.setEnvironment(env)
        }
        AppConfig.loadEnvironment(env)
        // Holds a read-only copy of the chosen name, which the listener compares against the
        // loaded environment.
        val usedEnv = env
        AppConfig.addOnAppConfigLoadedListener(object : EnvironmentListener {
            override fun onEnvironmentLoaded(environment: String, matched: Boolean) {
                log("load remote config $matched")
                //加载到的环境与初始环境不同时通知调用方
                if (usedEnv != environment) {
                    callback?.invoke()
                }
            }
        })
    }

    val currentEnv: String?
        get() = AppConfig.internalEnv.environment()

    /**
     * Only feature, develop and staging count as test environments. Beta, production, null and any
     * other name give false. For example, a staging build default maps to develop and so gives
     * true.
     */
    val isTestEnv: Boolean
        get() = when (currentEnv) {
            AppEnv.FEATURE.envName, AppEnv.DEVELOP.envName, AppEnv.STAGING.envName -> true
            else -> {
                false
            }
        }

    /**
     * Each getter checks isTestEnv again on every read, so changing the environment changes the
     * returned value.
     */
    object CloudSecrets {
        val audioBucket: String
            get() = if (isTestEnv) ConstantStrings.getDevAwsUserAudioBucket() else ConstantStrings.getPrdAwsUserAudioBucket()

        val thanosSecret: String
            get() = if (isTestEnv) ConstantStrings.getDevThanosSecret() else ConstantStrings.getPrdThanosSecret()

        val umsPassword: String
            get() = if (isTestEnv) ConstantStrings.getDevUmsPwd() else ConstantStrings.getPrdUmsPwd()
    }

    /**
     * Both prefixes are fixed once, when this object is first initialized, so later time zone
     * changes do not affect them. The alix prefix is alixGlobal for zones whose id starts with
     * America, and otherwise a randomly chosen variant.
     */
    object WebUrls {
        /**
         * Has to stay declared above alixPrefix, because the alixPrefix initializer calls
         * chooseVariant, which reads and writes this field.
         */
        private var cachedVariant: String = ""
        private var alixPrefix: String = when {
            TimeZone.getDefault().id.startsWith("America") -> "alixGlobal"
            else -> chooseVariant()
        }
        private var hybridPrefix: String = when {
            TimeZone.getDefault().id.startsWith("America") -> "hybridStatic"
            else -> "hybridLlssite"
        }

        fun productDetailsUrl(): String = fetchUrl("officialSite.productDetails")

        fun termsOfUseUrl(): String = fetchUrl("officialSite.termsOfUse")

        fun policyUrl(): String = fetchUrl("officialSite.policy")

        fun wwwUrl(): String = fetchUrl("officialSite.www")

        fun ptEntryUrl(): String = fetchUrl("officialSite.ptEntry")

        /**
         * The language code is read at call time, so every call uses the current language.
         */
        fun rule100Url(): String = fetchUrl("scholarShip.rule100", mutableMapOf("source" to "android", "lang" to LCLanguage.languageCode))

        fun dailyCheckinUrl(): String = fetchUrl("scholarShip.dailyCheckin")

        /**
         * Unlike the fixed prefixes, the region here is decided on each call from the current
         * default time zone.
         */
        fun userReferUrl(): String {
            val params = mutableMapOf("lang" to LCLanguage.languageCode, "webviewFitMode" to "immersion", "navigationStyle" to "dark", "bgColor" to "ffffff", "enterFrom" to "pt")
            return when {
                TimeZone.getDefault().isAmericaZone() ->
                    fetchUrl("userReferH5.US", params)
                else ->
                    fetchUrl("userReferH5.Asia", params)
            }
        }

        /**
         * The key is built from the prefix, for example alixGlobal.main.lessonlist.
         */
        fun mainLessonListUrl(): String = fetchUrl("$alixPrefix.main.lessonlist")

        fun alphaLessonListUrl(): String = fetchUrl("$alixPrefix.alpha.lessonlist")

        fun trialLessonListUrl(): String = fetchUrl("$alixPrefix.trial.lessonlist")

        fun trialGuestLessonUrl(): String = fetchUrl("$alixPrefix.trial.guestLesson").toString()

        /**
         * A null or empty session id or status is left out. A null skipReport is left out, true
         * sends 1 and false sends 0. recommendFinished is always sent, and null counts as 0. For
         * example, arguments ("42", null, "", false, null) produce id=42, skipReport=0 and
         * recommendFinished=0.
         */
        fun beLessonUrl(lessonId: String, userSessionId: String?, userStatus: String?, skipReport: Boolean?, recommendFinished: Boolean?): String {
            val params = hashMapOf("id" to lessonId)
            if (!userSessionId.isNullOrEmpty()) {
                params["userSessionId"] = userSessionId
            }
            if (!userStatus.isNullOrEmpty()) {
                params["userStatus"] = userStatus
            }
            skipReport?.let {
                val value = if (it) "1" else "0"
                params["skipReport"] = value
            }

            val value = if (recommendFinished == true) "1" else "0"
            params["recommendFinished"] = value

            return fetchUrl("$alixPrefix.beLesson", params).toString()
        }

        /**
         * Uses the same parameter rules as beLessonUrl and differs only in the config key.
         */
        fun lessonUrl(lessonId: String, userSessionId: String?, userStatus: String?, skipReport: Boolean?, recommendFinished: Boolean?): String {
            val params = hashMapOf("id" to lessonId)
            if (!userSessionId.isNullOrEmpty()) {
                params["userSessionId"] = userSessionId
            }
            if (!userStatus.isNullOrEmpty()) {
                params["userStatus"] = userStatus
            }
            skipReport?.let {
                val value = if (it) "1" else "0"
                params["skipReport"] = value
            }

            val value = if (recommendFinished == true) "1" else "0"
            params["recommendFinished"] = value

            return fetchUrl("$alixPrefix.lesson", params).toString()
        }

        fun libraUrl(): String = fetchUrl("$hybridPrefix.libra").toString()

        fun libraReportUrl(): String = fetchUrl("$hybridPrefix.libraReport").toString()

        /**
         * redirect_url is added only when it is non-null and non-empty. The share builders below
         * follow the same rule.
         */
        fun calendarUrl(login: String, shareId: String, fromSource: String, redirectUrl: String? = null) = fetchUrl(
            "scholarShip.calendar",
            mutableMapOf("lingoChamp_login" to login, "shareId" to shareId, "from_source" to fromSource).apply {
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    this@apply["redirect_url"] = it
                }
            }
        )

        fun everydayShareUrl(login: String, shareId: String, fromSource: String, coverUrl: String) =
            fetchUrl("videoShare.everydayEnglishSentence", mutableMapOf("lingoChamp_login" to login, "shareId" to shareId, "from_source" to fromSource, "coverUrl" to coverUrl))

        fun checkinShareUrl(login: String, shareId: String, fromSource: String, redirectUrl: String? = null) =
            fetchUrl("shares.checkin", mutableMapOf("lingoChamp_login" to login, "shareId" to shareId, "from_source" to fromSource).apply {
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    this@apply["redirect_url"] = it
                }
            })

        fun videoWorkShareUrl(login: String, shareId: String, fromSource: String, redirectUrl: String?) =
            fetchUrl("videoShares.videoWork", mutableMapOf("lingoChamp_login" to login, "shareId" to shareId, "from_source" to fromSource).apply {
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    this@apply["redirect_url"] = it
                }
            })

        /** The daily-study share is the check-in share page. */
        fun studyDailyShareUrl(login: String, shareId: String, fromSource: String) = checkinShareUrl(login, shareId, fromSource)

        fun scholarshipShareUrl(login: String, shareId: String, fromSource: String) =
            fetchUrl("scholarShip.dailyCheckin", mutableMapOf("lingoChamp_login" to login, "shareId" to shareId, "from_source" to fromSource))

        fun pronReportUrl(login: String, shareId: String) = fetchUrl("sharesV2.pronReport", mapOf("shareId" to shareId, "lingoChamp_login" to login))

        fun inviteFriendsUrl(login: String, redirectUrl: String?, channel: String) = fetchUrl(
            "sharesV2.inviteFriends",
            mutableMapOf("lingoChamp_login" to login, "from_source" to channel).apply {
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    this@apply["redirect_url"] = it
                }
            }
        )

        fun aiMateShareUrl(login: String, redirectUrl: String?, channel: String, studyLanguage: String) = fetchUrl(
            "shares.AIMate",
            mutableMapOf("lingoChamp_login" to login, "from_source" to channel, "study_language" to studyLanguage).apply {
                redirectUrl?.takeIf { it.isNotEmpty() }?.let {
                    this@apply["redirect_url"] = it
                }
            }
        )

        /**
         * A null result from resolveWebUrl becomes an empty string, so a missing key reaches
         * callers as "".
         */
        private fun fetchUrl(key: String, params: Map<String, String>? = null): String = (AppConfig.getRoot().resolveWebUrl(key, params)).orEmpty()

        /**
         * Draws a bucket from 0 to 100 inclusive only once and caches the variant, so later calls
         * return the same answer. If alixRate is 30, buckets 0 to 30 (31 of 101) give alixDynamic
         * and the rest give alix. If alixRate is 0, only bucket 0 gives alixDynamic.
         */
        private fun chooseVariant(): String {
            if (cachedVariant.isEmpty()) {
                val bucket = Random.nextInt(101)
                cachedVariant = if (bucket > AppConfigValues.alixRate) "alix" else "alixDynamic"
            }
            return cachedVariant
        }
    }

    object AppConfigValues {
        val scholarShipAcquireLink: String?
            get() = (AppConfig.getRoot().getExtra("scholarShipAcquireLink")?.toString())

        /**
         * Numeric extras are cast to Double and truncated, and a missing value falls back to 10.
         * An extra of another non-null type makes the cast throw.
         */
        val deCountPerTime: Int
            get() = (AppConfig.getRoot().getExtra("DECountPerTime") as Double?)?.toInt() ?: 10

        val deMaxCountPerTime: Int
            get() = (AppConfig.getRoot().getExtra("DEMaxCountPerTime") as Double?)?.toInt() ?: 50

        /**
         * Scales a fraction to a truncated percentage: 0.305 becomes 30.5 and then 30. A missing
         * value gives 0.
         */
        val alixRate: Int
            get() = (AppConfig.getRoot().getExtra("alixRate") as Double?)?.times(100)?.toInt() ?: 0

        fun getConfigString(key: String): String? {
            return AppConfig.getRoot().getExtra(key)?.toString()
        }
    }

    /**
     * "a" becomes "a/", and "a/" is left unchanged.
     */
    private fun String.ensureTrailingSlash(): String = if (!endsWith("/")) "$this/" else this

    /**
     * Output appears only in debug builds.
     */
    private fun log(msg: String) {
        if (BuildInfo.isDebugMode) {
            Log.d("LCAppConfig", msg)
        }
    }

    /**
     * envName is the string stored in and compared against the environment store.
     */
    enum class AppEnv(var envName: String) {
        FEATURE("feature"),
        DEVELOP("develop"),
        STAGING("staging"),
        BETA("beta"),
        PRODUCTION("production")
    }

    /**
     * Each url() reads the configuration when called. When a key is absent, the string template or
     * toString renders the text null in its place.
     */
    enum class Host {
        MAIN {
            override fun url(): String {
                return "${AppConfig.getRoot().getString("main")?.ensureTrailingSlash()}api/"
            }
        },
        PUSH {
            override fun url(): String {
                // The configured value gets http as its scheme in test environments and https
                // otherwise, followed by a slash and api/v1.
                return if (isTestEnv) {
                    "http://${AppConfig.getRoot().getString("push")?.ensureTrailingSlash()}api/v1"
                } else {
                    "https://${AppConfig.getRoot().getString("push")?.ensureTrailingSlash()}api/v1"
                }
            }
        },
        UMS {
            override fun url(): String {
                return "${AppConfig.getRoot().getString("event")?.ensureTrailingSlash()}api/pub/configs/data_collect"
            }

        },
        /**
         * Always returns the same address as MAIN.
         */
        SHARE {
            override fun url(): String {
                return MAIN.url()
            }
        },
        ACCOUNT {
            override fun url(): String {
                return AppConfig.getRoot().getString("account")?.ensureTrailingSlash().toString()
            }
        },
        /**
         * Returned exactly as configured, with no trailing slash or path added.
         */
        WEB_CACHE {
            override fun url(): String {
                return AppConfig.getRoot().getString("webCache").toString()
            }
        },
        ALIX {
            override fun url(): String {
                return AppConfig.getRoot().getString("alix").toString()
            }
        },
        ALIX_TOKYO {
            override fun url(): String {
                return "${AppConfig.getRoot().getString("alixTokyo")?.ensureTrailingSlash()}api/"
            }
        },
        UTC_TIME {
            override fun url(): String {
                // A value without a scheme gets http in test environments and https otherwise, in
                // the same way as PUSH, and no path is appended.
                val main = AppConfig.getRoot().getString("main")
                // A main host that already carries its scheme (e.g. the stand-in server) is used as is.
                return if (main?.contains("://") == true) {
                    main
                } else if (isTestEnv) {
                    "http://${AppConfig.getRoot().getString("main")}"
                } else {
                    "https://${AppConfig.getRoot().getString("main")}"
                }
            }
        };

        /**
         * Each constant supplies its own address built from the configuration.
         */
        abstract fun url(): String
    }

}
