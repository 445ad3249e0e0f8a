/*
 * Sets up the app's process-wide services when the process starts. onCreate runs language, config,
 * activity tracking, constant strings and log-reporting setup in every process. Only in the main
 * app process does it go on to initAppServices, which starts UMS, downloads, push, billing,
 * analytics, the player and debug tools in a fixed order, then records how long startup took. Most
 * services then keep up with the signed-in user by subscribing to UserHelper's user and change
 * subjects; those subscriptions call the top-level functions at the end of the file, passing the
 * application in.
 */
package com.liulishuo.lingochamp.app

import app.analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import app.tracking.AppsFlyerTracker
import app.build.AppContextHolder
import app.build.BuildInfo
import app.build.PackageNameChecker
import app.build.RxSchedulers
import com.facebook.appevents.AppEventsLogger
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.scorer.LCDeliteAssetIniter
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.center.utils.FirebaseAnalyticsTracker
import com.liulishuo.center.utils.LCServerConfig
import com.liulishuo.center.utils.NetConnectivityUtil
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.ScholarshipActivityCache
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.center.utils.UserPropertyReporter
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.lingochamp.activity.SplashActivity
import com.liulishuo.lingochamp.alix.AlixContext
import com.liulishuo.lingochamp.home.dialog.HomeDialogManager
import com.liulishuo.lingochamp.sp.api.SPApi
import com.liulishuo.lingochamp.videocourse.UploadVideoWork
import com.liulishuo.lingoplayer.LingoPlayerConfig
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.model.user.User
import com.liulishuo.net.model.NetUnAuth
import com.liulishuo.premium.billing.LCBillingClient
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.thanossdk.api.thanos
import com.liulishuo.ui.subscriber.SimpleObserver
import com.liulishuo.ui.utils.CrashlyticsLogger
import com.liulishuo.ums.UmsAgent
import constants.ConstantStrings
import app.util4.DateUtils
import app.device.ContextHelper
import java.util.TimeZone
import kotlin.system.exitProcess
import lifecycle.ActivityTracker
import lifecycle.ForegroundMonitor
import logging.Logger2
import alarm.LogManager
import api.ApiManager
import okhttp3.OkHttpClient
import okhttp3.Protocol
import app.prefs.AdminConfig
import app.prefs.FlutterPrefs
import plugin.PluginRegistry
import hashing.AnalyticsReporter
import io.reactivex.plugins.RxJavaPlugins
import startup.StartupInitializer
import app.storage.CachePaths
import analytics.DeviceUploader
import analytics.FacebookAnalyticsListener
import analytics.SensorsTracker
import analytics.UmsTracker
import app.util3.DeviceUtils

/**
 * The check is suppressed for the whole class because none of the Disposables returned by the many
 * subscribe calls is kept. These subscriptions are never disposed here.
 */
@SuppressLint("CheckResult")
class LCApplication : Application() {

    /**
     * MultiDex.install has to run here, before onCreate, so classes in secondary dex files can be
     * loaded during the rest of startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Taken before any initialisation, so the duration given to SplashActivity covers all of
        // onCreate up to the end of initAppServices.
        val start = System.currentTimeMillis()
        // 初始化默认语言
        LCLanguage.reload()
        // 配置应用支持Vector图形
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // context初始化
        AppContextHolder.init(this)
        // Installed early so that undeliverable Rx errors raised during the rest of startup go to
        // logRxError. Without it, RxJava's default handler passes them to the thread's
        // uncaught-exception handler.
        setupRxErrorHandler()

        // The lambda shows the restart dialog on the top Activity. It can only find one once
        // ActivityTracker, registered on the next step, has seen an Activity.
        LCAppConfig.init(this) { showRestartDialog() }
        // 监听所有Activity的生命周期
        ActivityTracker.register(this)
        // Must stay before initAppServices, which reads the UMS password (LCAppConfig.CloudSecrets) when setting up
        // UMS.
        ConstantStrings.init(this)
        // Runs before the process check, so log reporting is set up in every process, not only the
        // main one.
        initCoreConfig()
        // Called only for its side effect; the returned user is ignored.
        UserHelper.getUser()

        // Any process whose name does not pass PackageNameChecker.isAppPackage skips the whole
        // service setup and the startup timing.
        val processName = DeviceUtils.getProcessName(this)
        // 判断进程，只在主进程中执行
        if (PackageNameChecker.isAppPackage(processName)) {
            initAppServices()
            // 记录启动耗时
            SplashActivity.setInitDuration(System.currentTimeMillis() - start)
        }
    }

    /**
     * 核心依赖初始化
     */
    private fun initAppServices() {
        // 创建缓存路径
        CachePaths.initDirectories()

        // UMS Agent
        initUmsAgent()
        // Both subscriptions are made after initUmsAgent, so user changes only reach UMS-related
        // code once the agent exists.
        observeDownloadUser()
        initUmsUserParams()
        // 用户变化时更新接口语言
        observeUserChangeType()
        FileDownloader.setup(applicationContext)

        // 初始化启动任务
        StartupInitializer.initialize(this)

        // 初始化插件
        PluginRegistry.registerPlugins()
        // 推送初始化
        initPush()
        // 订阅跟踪
        initSubscriptionTracking()
        // Facebook分析初始化
        initFacebookAnalytics()
        // LCBilling
        observeBillingUser()

        // UnAuth
        ApiManager.getApi().unAuthObservable().observeOn(RxSchedulers.mainThread()).subscribe(UnAuthSubscriber())

        // 前后台状态监听
        ForegroundMonitor.instance().addListener(AppLifecycleListener())

        initPlayerAccount()
        initFeedbackSdk()

        HomeDialogManager.observeUserLogin()

        // LingoPlayer init
        setupPlayer(createHttpClientBuilder())

        // 数据分析
        initAnalytics()
        // doraemon tools
        initDebugTools()
        UploadVideoWork.reportPendingUploads()
        ScholarshipActivityCache.initDataCache()
        AlixContext.init(this)
        // 监听网络状态
        NetConnectivityUtil.registerNetworkCallback()

        // Relies on PluginRegistry.registerPlugins having run earlier in this method, as do the
        // getNotification, getPt and debugPlugin lookups.
        PluginRegistry.getApp().initComponents()

        // 延迟初始化所需资源
        scheduleAssetInit()
    }

    /**
     * The push SDK with its FCM channel first, then the push callback and token registration: now
     * and after each sign-in (setupPush does nothing without a login name).
     */
    private fun initPush() {
        // Existing notifications are cleared before the notification plugin is set up for this
        // launch.
        PluginRegistry.getNotification().clearNotifications()
        PluginRegistry.getNotification().initNotification(this)
        // After each later Login change, onUserChangedPush runs initNotification again.
        UserHelper.getChangeSubject().subscribe { onUserChangedPush(this, it) }
    }

    private fun setupPlayer(httpClientBuilder: OkHttpClient.Builder) {
        // The builder is wrapped in PlayerOkHttpConfig, which limits it to HTTP/1.1 before
        // building the client the player uses.
        LingoPlayerConfig.init(PlayerOkHttpConfig(httpClientBuilder))
    }

    private fun initPlayerAccount() {
        PluginRegistry.getPt().initialize()
        // Every user emission goes to bindPlayerUser, which only acts when a login name is
        // present.
        UserHelper.getUserSubject().subscribe { bindPlayerUser(this, it) }
    }

    /**
     * 初始化数据分析
     */
    @SuppressLint("MissingPermission")
    private fun initAnalytics() {
        Analytics.init()
        UmsTracker.addListener(FirebaseAnalyticsTracker)
        // Each user emission either sets the analytics user and properties or resets Firebase
        // data, depending on login state.
        UserHelper.getUserSubject().subscribe { setAnalyticsUser(this, it) }
    }

    /**
     * 统一处理未处理的RxError
     */
    private fun setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler { err -> logRxError(err) }
    }

    /**
     * 延迟5秒初始化资源
     */
    private fun scheduleAssetInit() {
        // Runs on the main looper, so initAssets runs on the main thread 5000 ms after startup,
        // not during onCreate.
        Handler(Looper.getMainLooper())
                .postDelayed({ initAssets() }, 5000)
    }

    /**
     *  订阅跟踪 & 激活
     */
    private fun initSubscriptionTracking() {
        // SensorsTracker must be initialised before reportUserProperties, which registers super
        // properties on it.
        SensorsTracker.init()
        reportUserProperties()
        // Super properties are re-registered on user emissions and, through the next subscription,
        // on every premium-state emission.
        UserHelper.getUserSubject().subscribe { onLoginSubscriptionTracking(this, it) }
        PremiumInterestHelper
                .getPremiumStateSubject()
                .subscribe { onSubscriptionChangedB(this, it) }
    }

    /**
     * 设置UMS Agent参数
     */
    private fun initUmsAgent() {
        // 优先使用配置的固定设备ID
        var fixedDeviceId = AdminConfig.getString("admin.string.const_device_id", "")
        // An empty admin value means no fixed ID was configured, so the virtual device ID is used
        // instead.
        if (fixedDeviceId.isEmpty()) {
            fixedDeviceId = ContextHelper.getVirtualDeviceId()
        }
        val currentEnv = LCAppConfig.currentEnv
        val isProdEnv = currentEnv == LCAppConfig.AppEnv.PRODUCTION.envName
        // 初始化UMS
        UmsAgent.getInstance().init(
                this,
                (if (BuildInfo.serverBaseUrl != null) "http://" else "https://") + LCAppConfig.Host.UMS.url(),
                BuildInfo.getProductId(),
                LCAppConfig.CloudSecrets.umsPassword,
                UserHelper.getLoginName(),
                BuildInfo.getStoreName(),
                fixedDeviceId,
                BuildInfo.getAppVersion(),
                if (isProdEnv) null else currentEnv,
                BuildInfo.serverBaseUrl?.let { it.substringAfter("://") + "/collect" }
                        ?: (if (isProdEnv) "prod-collect.example" else "dev-collect.example")
        )
        // 设置参数
        UmsAgent.getInstance()
                .addParam("country", LCLanguage.getSystemLocale().country)
        // Timezone goes through addCommonParam, while country and language use addParam.
        UmsAgent.getInstance()
                .addCommonParam("timezone_name", TimeZone.getDefault().id)
        UmsAgent.getInstance()
                .addParam("language", LCLanguage.languageCode)
        // 语言变化时更新参数
        LCLanguage.registerLocaleListener(this, LocaleChangeListener())
        // Device info is uploaded last, after the agent has all its params and the debug flag.
        UmsAgent.getInstance().setDebug(BuildInfo.isDebugMode)
        DeviceUploader.uploadDeviceInfo()
    }

    /**
     * 更新上报的公共属性
     */
    private fun reportUserProperties() {
        // Checks run in order: an active premium interest wins even when there is also a "CPAAA"
        // history entry. A history entry with no active interest gives the expired label, and
        // neither gives the unsubscribed label.
        val payType: String = when {
            PremiumInterestHelper.hasPremiumInterest() -> "订阅中"
            PremiumInterestHelper.hasTripartiteHistoryFor("CPAAA") -> "订阅过期"
            else -> "未订阅"
        }
        // Same precedence as payType: an active club VIP gives "subscribe", a "SLCAA" history
        // entry gives "overdue", otherwise "free".
        val vipSubState: String = when {
            PremiumInterestHelper.hasClubVip() -> "subscribe"  //有俱乐部订阅
            PremiumInterestHelper.hasTripartiteHistoryFor("SLCAA") -> "overdue"//有俱乐部订阅过期
            else -> "free"
        }
        // Called at startup and again on language, user and premium changes. Each call
        // re-registers the whole map, so every value is re-read from its current source.
        // tutorsession_state is "havecourse" for any coupon count other than 0.
        SensorsTracker.registerSuperProperties2(
                mapOf(
                        "app_name" to BuildInfo.getProductId(),
                        "pc_status" to payType,
                        "is_new_user" to (if (UserHelper.isNewlyRegistered) 1 else 0),
                        "notification" to (if (SettingsSyncManager.isStudyDailyRemind()) "1" else "0"),
                        "region" to LCLanguage.getSystemLocale().country,
                        "time_zone" to TimeZone.getDefault().id,
                        "language" to LCLanguage.languageCode,
                        "lc_device_id" to ContextHelper.getVirtualDeviceId(),
                        "language_studying" to UserHelper.getUser().getStudyLanguage(),
                        "clubvip_state" to vipSubState,
                        "tutorsession_state" to if (PremiumInterestHelper.getForeignTeacherCouponEffectiveCount() != 0) "havecourse" else "nocourse",
                        "channel" to BuildInfo.getStoreName()
                )
        )
    }

    /**
     * 显示重启提示对话框
     */
    private fun showRestartDialog() {
        // With no tracked top Activity the method returns, and no dialog is shown.
        val activity: Activity = ActivityTracker.getTopActivity() ?: return
        // Building on the UI thread means the dialog works whatever thread the LCAppConfig
        // callback arrives on.
        activity.runOnUiThread { buildRestartDialog(activity) }
    }

    private fun buildRestartDialog(activity: Activity) {
            // The dialog cannot be cancelled, so the only way out is the button, which ends the
            // process.
            AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("应用运行环境发生变化，需要重启应用才能生效，点击按钮退出应用")
            .setPositiveButton("退出") { di: DialogInterface, p1: Int -> exitApp(di, p1) }
            .setCancelable(false)
            .show()
    }

    private fun exitApp(di: DialogInterface, p1: Int) {
        // Activities are finished before exitProcess(0), so none remains on the task when the
        // process ends.
        ActivityTracker.finishAll()
        exitProcess(0)
    }

    private fun createHttpClientBuilder(): OkHttpClient.Builder {
        // Used twice, by initCoreConfig for LogManager and by initAppServices for the player.
        return ApiManager.getApi().createClientBuilder()
    }

    private fun initDebugTools() {
        // The debug entry is on for debug builds or the test environment, while debug logging is
        // on for debug builds only.
        if (BuildInfo.isDebugMode || BuildInfo.isTestEnvironment) {
            PluginRegistry.debugPlugin().enableDebugEntry()
        }
        if (BuildInfo.isDebugMode) {
            PluginRegistry.debugPlugin().enableDebugLog()
        }
        // Doraemon depends only on the admin flag, whatever the build type.
        if (AdminConfig.getBoolean("admin.bool.doraemon_setting", false)) {
            PluginRegistry.debugPlugin().enableDoraemon()
        }
    }

    private fun initFeedbackSdk() {
        AppsFlyerTracker.initialize(this)
        // On every user emission the tracker's user ID is set to that user's login.
        UserHelper.getUserSubject().subscribe { syncFeedbackUser(it) }
    }

    /**
     * Facebook分析初始化
     */
    private fun initFacebookAnalytics() {
        // The SDK is initialised before activateApp and before the listener is added to
        // UmsTracker.
        FacebookSdk.sdkInitialize(AppContextHolder.getContext())
        AppEventsLogger.activateApp(this)
        FacebookAnalyticsListener.setUserProperties(this)
        AnalyticsReporter.unregister()
        UmsTracker.addListener(FacebookAnalyticsListener)
        UserHelper.getUserSubject().subscribe { onLoginAnalytics(this, it) }
    }

    private fun observeDownloadUser() {
        // On every user emission the prefs prefix is set from the current login name.
        UserHelper.getUserSubject().subscribe { updateDownloadUser(it) }
    }

    /**
     * 设置 Crashlytics 自定义字段
     */
    @SuppressLint("CheckResult")
    private fun initUmsUserParams() {
        // Initial values come from the current login. The subscription below updates the user ID
        // and the is2CAccount flag on each user emission.
        CrashlyticsLogger.setUserId2(UserHelper.getLoginName())
        CrashlyticsLogger.setStringKey("locale",
                LCLanguage.getSystemLocale().displayName)
        CrashlyticsLogger.setStringKey("timezone",
                TimeZone.getDefault().id)
        UserHelper.getUserSubject().subscribe { updateUmsAccountParams(it) }
        CrashlyticsLogger.setStringKey("channel", BuildInfo.getStoreName())
    }

    /**
     * 用户变化时更新接口语言和公共属性
     */
    private fun observeUserChangeType() {
        // Each change re-sets the API language and re-registers super properties through
        // onUserLanguageChanged.
        UserHelper.getChangeSubject().subscribe { onUserLanguageChanged(this, it) }
    }

    /**
     * 初始化日志上报
     */
    @SuppressLint("CheckResult")
    private fun initCoreConfig() {
        // Receives the test and debug flags and a client builder from ApiManager.
        LogManager.init(
                this,
                BuildInfo.isTestEnvironment,
                BuildInfo.isDebugMode,
                createHttpClientBuilder()
        )
        // 用户登陆信息同步
        UserHelper.getUserSubject().subscribe { setCoreLoginUser(it) }
    }

    /**
     * Lcbilling 初始化
     */
    private fun observeBillingUser() {
        // onBillingUserChanged refreshes billing and config state on each user emission.
        UserHelper.getUserSubject().subscribe { onBillingUserChanged(it) }
    }

    private fun onUserLanguageChanged(app: LCApplication, type: UserHelper.UserChangeType) {
        // Falls back to "EN" when userInfoModel, userLang or currLang is null.
        ApiManager.setApiLanguage(UserHelper.getUser().userInfoModel
                ?.userLang?.currLang ?: "EN")
        app.reportUserProperties()
    }

    /**
     * 订阅状态改变后重新上报公共属性
     */
    private fun onSubscriptionChangedB(app: LCApplication, aBoolean: Unit) {
        app.reportUserProperties()
    }

    private fun onLoginSubscriptionTracking(app: LCApplication, user: User) {
        // 登陆状态同步
        if (UserHelper.getLoginName().isNotEmpty()) {
            // Login is only sent to SensorsTracker for a non-empty login name.
            SensorsTracker.login2(UserHelper.getLoginName())
        }
        // Premium-state emissions from here on also re-register the super properties.
        PremiumInterestHelper.getPremiumStateSubject().subscribe { onSubscriptionChangedA(app, it) }

    }

    private fun onSubscriptionChangedA(app: LCApplication, aBoolean: Unit) {
        app.reportUserProperties()
    }

    private class UnAuthSubscriber : SimpleObserver<NetUnAuth>() {
        override fun onNext(unAuth: NetUnAuth) {
            super.onNext(unAuth)
            // The user is cleared only if someone is logged in, so repeated unauth events do not
            // set a null user again.
            if (UserHelper.isLoggedIn) {
                UserHelper.setUser(null)
            }
        }
    }

    private class AppLifecycleListener : ForegroundMonitor.Listener {
        override fun onForeground() {
            // Clears the background flag and tells the thanos SDK, then calls endSession.
            UmsTracker.setBackground(false)
            thanos().applicationInForeground()
            UmsTracker.endSession()
        }

        override fun onBackground() {
            // Sets the background flag and tells the thanos SDK, starts a session and schedules a
            // direct data-event upload.
            UmsTracker.setBackground(true)
            thanos().applicationInBackground()
            UmsTracker.startSession()
            DataEventUtils.scheduleDirectUpload()
        }

    }

    /**
     * 播放器使用只支持 HTTP/1.1 的 OkHttpClient
     */
    private class PlayerOkHttpConfig(builder: OkHttpClient.Builder) :
            LingoPlayerConfig.HttpClientProvider {

        /**
         * With only HTTP_1_1 in the protocol list, the client never negotiates HTTP/2. It is built
         * once, and build() returns that same instance on every call.
         */
        private var client = builder.protocols(listOf(Protocol.HTTP_1_1)).build()

        override fun build(): OkHttpClient {
            return client
        }
    }

    /**
     * 语言变化时更新 UMS 语言参数
     */
    private class LocaleChangeListener : LCLanguage.LocaleListener {
        override fun onLanguageChanged(language: String) {
            // Reads LCLanguage.languageCode again instead of using the language argument, then
            // notifies the app plugin.
            UmsAgent.getInstance().addParam("language", LCLanguage.languageCode)
            PluginRegistry.getApp().onLanguageChanged()
        }
    }
}

private fun initAssets() {
    // Runs from the delayed post in scheduleAssetInit, not during onCreate.
    LCDeliteAssetIniter.downloadAssert()
}

private fun setAnalyticsUser(app: LCApplication, it: User) {
    // Logged in: the login name becomes the analytics user ID and fixed experiment properties are
    // set. Otherwise Firebase analytics data is reset for this app.
    if (UserHelper.isLoggedIn) {
        Analytics.setUserId(UserHelper.getLoginName())
        Analytics.setUserProperty("big_experiment", "a")
        Analytics.setUserProperty("timezone", TimeZone.getDefault().id)
        Analytics.setUserProperty("experiment_type", "a")
    } else {
        FirebaseAnalytics.getInstance(app).resetAnalyticsData()
    }
}

private fun onUserChangedPush(app: LCApplication, type: UserHelper.UserChangeType) {
    // Only Login changes re-run notification setup; other change types are ignored.
    if (type == UserHelper.UserChangeType.Login) {
        PluginRegistry.getNotification().initNotification(app)
    }
}

private fun bindPlayerUser(application: LCApplication, user: User) {
    // An empty login name means no user, so the player plugin is not told about a login.
    if (UserHelper.getLoginName() != "") {
        PluginRegistry.getPt().onUserLogin(application)
    }
}

/**
 * 更新日志上报的用户
 */
private fun setCoreLoginUser(user: User) {
    // Uses the emitted user's login as is, including when the user is logged out.
    LogManager.updateUserId(user.login)
}

/**
 * LCBilling 初始化
 */
private fun onBillingUserChanged(user: User) {
    // Properties, feature summary and purchase restore only run for a logged-in user. The server
    // config cache is updated in both cases with the login flag.
    if (UserHelper.isLoggedIn) {
        UserPropertyReporter.reportUserProperties(user, null, null)
        FeatureSummaryCache.refresh()
        LCBillingClient.restorePurchases()
    }
    LCServerConfig.updateConfigCache(UserHelper.isLoggedIn)
}

private fun syncFeedbackUser(user: User) {
    AppsFlyerTracker.setUserId(user.login)
}

private fun onLoginAnalytics(app: LCApplication, user: User) {
    // On login, Facebook and Analytics get the user ID, experiment and status properties, and two
    // async level fetches. On logout, Facebook properties are cleared, default properties are set
    // again and the user ID is nulled.
    if (UserHelper.isLoggedIn) {
        val parameters = Bundle()
        FacebookAnalyticsListener.setUserId(UserHelper.getLoginName())
        parameters.putString("experiment_type", "a")
        FacebookAnalyticsListener.updateUserProperties(parameters)
        PremiumInterestHelper.getPremiumStateSubject()
                .subscribe { reportAccountStatus(it) }
        AnalyticsReporter.reportInstallSource(AdminConfig.
                getString("install_source", ""))
        // Both level fetches run on the io scheduler and report on the main thread. Each handler
        // ignores the model when err is non-null.
        PtUtils.fetchPtStatus()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe { model, err -> reportPtLevel(model, err) }
        SPApi.getCurrentLevel()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe { model, err -> reportPcLevel(model, err) }
        // Seconds are multiplied by 1000 because formatTime takes milliseconds; e.g. 86400 becomes
        // 86400000.
        Analytics.setUserProperty("signup_date",
                DateUtils.formatTime("yyyy-MM-dd",
                        UserHelper.getUser().registerAtSec * 1000))
        // An empty string is sent when any part of the user language chain is null.
        Analytics.setUserProperty("user_lang",
                UserHelper.getUser().userInfoModel?.userLang?.currLang ?: "")
    } else {
        FacebookAnalyticsListener.clearUserProperties()
        FacebookAnalyticsListener.setUserProperties(app)
        FacebookAnalyticsListener.setUserId(null)
    }
}

private fun reportPcLevel(model: LevelIndexModel, err: Throwable?) {
    if (err == null) {
        val parameters = Bundle()
        // Facebook gets the raw index while Analytics gets index + 1, e.g. levelIndex 0 is sent as
        // "0" and "1".
        parameters.putString("pc_level", model.levelIndex.toString())
        FacebookAnalyticsListener.updateUserProperties(parameters)
        Analytics.setUserProperty(
                "pc_level", (model.levelIndex + 1).toString())
    }
}

private fun reportPtLevel(model: PTStatusResponseModel, err: Throwable?) {
    // On error nothing is reported, so the previous property values stay.
    if (err == null) {
        val parameters = Bundle()
        parameters.putString(
                "pt_highest_level", model.highestPtLevel.toString())
        FacebookAnalyticsListener.updateUserProperties(parameters)
        Analytics.setUserProperty(
                "pt_highest_level", model.highestPtLevel.toString())
    }
}

private fun reportAccountStatus(it: Unit) {
    // Each flag is "1" or "0", and the same three values go to both Facebook and Analytics.
    val accountStatus = if (PremiumInterestHelper.hasAccountInterest()) "1" else "0"
    val pcTripartite = if (PremiumInterestHelper.hasPremiumInterest()) "1" else "0"
    val historyTripartite = if (PremiumInterestHelper.hasTripartiteHistory()) "1" else "0"

    val parameters = Bundle()
    parameters.putString("account_status", accountStatus)
    parameters.putString("pc_tripartite", pcTripartite)
    parameters.putString("history_tripartite", historyTripartite)
    FacebookAnalyticsListener.updateUserProperties(parameters)
    Analytics.setUserProperty("account_status", accountStatus)
    Analytics.setUserProperty("pc_tripartite", pcTripartite)
    Analytics.setUserProperty("history_tripartite", historyTripartite)
}

private fun updateDownloadUser(it: User) {
    // The prefix follows the current login name, which may be empty when no one is logged in.
    FlutterPrefs.setPrefix(UserHelper.getLoginName())
}

private fun updateUmsAccountParams(user: User) {
    CrashlyticsLogger.setUserId2(user.login)
    // is2CAccount is true when orgCode is null or empty.
    CrashlyticsLogger.setBooleanKey("is2CAccount", user.userInfoModel?.orgCode.isNullOrEmpty())
}

private fun logRxError(err: Throwable) {
    // Only the message is logged; the stack trace is not kept.
    Logger2.error("LCApplication", "error hadler msg: ${err.message}")
}
