/*
 * Answers Flutter method-channel calls for a Flutter screen hosted in a BaseActivity. Each
 * annotated handler serves the call named in its FlutterFunction annotation and replies through
 * the MethodChannel.Result it is given. Most handlers call app services such as trackers, config,
 * routing and system services, then reply at once; getFeatures and getDeviceInfo reply later on
 * the main thread from an Rx stream, and requestPermission replies from a permission callback. The
 * activity is held weakly, so work that needs it is skipped once it is gone, and goFeedback parks
 * its Result in beResult until the lifecycle observer registered at construction answers it on the
 * next resume. A small key-value store keeps each key as a file in a persistence folder under the
 * cache directory, and every path is checked to stay inside that folder.
 */
package com.liulishuo.flutter_center.channel.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.build.AppContextHolder
import app.build.BuildInfo
import app.build.RxSchedulers
import app.device.ContextHelper
import app.prefs.AdminConfig
import app.util3.UserAgentHelper
import alarm.LogManager
import analytics.SensorsTracker
import analytics.UmsTracker
import app.tracking.AppsFlyerTracker
import com.liulishuo.appconfig.core.AppConfig
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.AppsFlyerModel
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.FeatureSummaryModel
import com.liulishuo.center.model.InitGuestResModel
import com.liulishuo.center.model.MCUnitRecomModel
import com.liulishuo.center.model.PersistenceModel
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.router.LingochampLink
import com.liulishuo.center.utils.NetConnectivityUtil
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.UserPropertyReporter
import com.liulishuo.center.utils.NetworkDebugProbe
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.center.utils.toUserKey
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.flutter_center.channel.FlutterBridgetError
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.EnvironmentInfoModel
import com.liulishuo.flutter_center.channel.result.SingleFloatFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.model.DeviceInfoModel
import com.liulishuo.flutter_center.model.FeedbackInfoModel
import com.liulishuo.flutter_center.model.FlutterLogModel
import com.liulishuo.flutter_center.model.FlutterUmsModel
import com.liulishuo.flutter_center.model.NativePageModel
import com.liulishuo.flutter_center.model.SensorsEventModel
import com.liulishuo.flutter_center.model.ShareVideoCourseModel
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.utils.RomDetector
import course.model.CloseWebViewEvent
import course.model.RecommendedUnit
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry
import lifecycle.ActivityTracker
import logging.Logger2
import permission.PermissionRequester

/**
 * The activity may be null; in that case no lifecycle observer is registered and every handler
 * that goes through mActivityRef skips its activity work.
 */
class CommonFlutterBridge(activity: BaseActivity?, methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {

    /**
     * Held weakly so the bridge does not keep the activity alive; init always assigns it, and
     * get() returns null once the activity has been collected, which every use handles with a safe
     * call.
     */
    var mActivityRef: WeakReference<BaseActivity>?
    var beResult: MethodChannel.Result? = null

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/common"
        /**
         * Apart from BRIDGE_NAME, REQUEST_TRIAL_SR and PERSISTENCE_PATH, these string constants
         * are the FlutterFunction names of handlers below; a few handlers use literal names
         * instead.
         */
        const val IS_HUAWEI = "isHuaWei"
        const val METHOD_PERSISTENCE_SET = "persistenceSet"
        const val METHOD_PERSISTENCE_GET = "persistenceGet"
        const val METHOD_PERSISTENCE_CLEAR = "persistenceClear"
        const val METHOD_PERSISTENCE_CONTAINS = "persistenceContains"
        const val REQUEST_TRIAL_SR = 10001

        const val METHOD_GET_NET_STATE = "getNetState"
        const val METHOD_GET_ENVIRONMENT_INFO = "getEnvironmentInfo"
        const val METHOD_GET_FEATURES = "getFeatures"
        const val METHOD_UPDATE_GUEST_INFO = "updateGuestInfo"
        const val METHOD_MC_RECOMMEND = "mcRecommend"
        const val METHOD_DO_SENSORS_EVENT = "doSensorsEvent"
        const val METHOD_APPSFLYER_EVENT = "appsFlyerEvent"
        const val METHOD_CHECK_PERMISSION = "checkPermission"
        const val METHOD_REQUEST_PERMISSION = "requestPermission"
        const val METHOD_GO_SETTINGS = "goSettings"
        const val METHOD_SHARE_VIDEO_COURSE = "shareVideoCourse"
        const val METHOD_GET_LIBRA_HOST_URL = "getLibraHostUrl"
        const val METHOD_UPLOAD_DEBUG_NETWORK = "uploadDebugNetwork"
        const val METHOD_PUT_USER_GRAY = "putUserGray"
        const val METHOD_OPEN_PAGE = "openPage"
        const val METHOD_GET_VOLUME = "getVolume"
        const val UNDER_SDK_VERSION = "underSDKVersion"
        const val METHOD_CLICK_TAB = "clickTab"
        const val METHOD_HAS_RECORD_ACTION = "hasRecordAction"
        const val XIAOMI_OR_HUAWEI_UNDER_SDK_INT_23 = "xiaomiOrHuaWeiUnderSDK23"
        const val METHOD_IS_NATIVE_PRESALE = "isNativePresale"
        const val METHOD_DEVICE_ID = "deviceId"
        const val METHOD_GET_DEVICE_INFO = "getDeviceInfo"
        const val METHOD_NATIVE_DIALOG_ENABLE = "setNativeDialogEnable"
        const val METHOD_GET_LOCAL_TIMEZONE = "getLocalTimezone"
        const val METHOD_GET_WEBVIEW_USERAGENT = "getWebViewUserAgent"
        const val METHOD_GET_REFRESH_RATE = "getRefreshRate"
        const val METHOD_GET_SCHOLARSHIP_LINK = "scholarshipLink"
        /**
         * Levels read from FlutterLogModel.level by log; any value outside 0 to 4 is logged as
         * verbose.
         */
        const val LEVEL_VERBOSE = 0
        const val LEVEL_DEBUG = 1
        const val LEVEL_INFO = 2
        const val LEVEL_WARNING = 3
        const val LEVEL_ERROR = 4

        /**
         * Codes matched by requestPermission and checkPermission after the Dart number, decoded as
         * a Double, is converted with toInt, so 3.0 selects PERMISSION_RECORD.
         */
        const val PERMISSION_STORAGE = 1
        const val PERMISSION_CAMERA = 2
        const val PERMISSION_RECORD = 3
        /**
         * Appended to the application cache directory by savePersistence; persistenceGet,
         * persistenceContains and persistenceClear spell the same folder as a literal
         * "/persistence" under the activity's cache directory.
         */
        const val PERSISTENCE_PATH = "/persistence"

        /**
         * Stores the content bytes in a file named by the key inside the persistence folder,
         * creating the folder on first use and overwriting any earlier value. Every exception,
         * including the rejection of a key that escapes the folder, is logged and swallowed, so
         * callers never see a failure. It sits in the companion so it can be called without a
         * bridge instance.
         */
        fun savePersistence(persistenceModel: PersistenceModel) {
            val saveKey = persistenceModel.key
            val saveContent = persistenceModel.content
            try {
                val file = File(AppContextHolder.getContext().cacheDir.toString() + PERSISTENCE_PATH)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val fileToSave = File(file, saveKey)
                // A key such as "../x" canonicalises to a file beside the folder rather than
                // inside it, so it is rejected before anything is written.
                if (!isInsideDir(file, fileToSave)) {
                    throw IllegalArgumentException("invalid persistence key: $saveKey")
                }
                FileUtils.saveBytes(saveContent.toByteArray(), fileToSave)
            } catch (e: Exception) {
                Logger2.error("persistenceSave", e, "persistenceSave error: ")
            }
        }

        /**
         * Compares canonical paths, which resolve "." and ".." segments. Requiring the base path
         * plus a separator as a prefix rejects the folder itself and any sibling whose name merely
         * starts the same: with base /c/persistence, /c/persistence/k passes but /c/persistence2/k
         * fails. canonicalPath may throw IOException, which every caller catches.
         */
        private fun isInsideDir(dir: File, file: File): Boolean {
            val basePath = dir.canonicalPath
            return file.canonicalPath.startsWith(basePath + File.separator)
        }
    }

    init {
        mActivityRef = WeakReference(activity)
        // The observer only exists when the activity was still reachable at construction.
        mActivityRef?.get()?.lifecycle?.addObserver(object : LifecycleObserver {
            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Completes goFeedback's deferred reply when the user comes back; clearing the
                // field afterwards means a later resume does not reply to the same Result a second
                // time, which Flutter does not allow.
                beResult?.success(null)
                beResult = null
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
            }
        })
    }


    /**
     * A null value from Dart is treated as false, so dialogs are disabled.
     */
    @Suppress("unused")
    @FlutterFunction(name = METHOD_NATIVE_DIALOG_ENABLE)
    fun setNativeDialogEnable(result: MethodChannel.Result, params: SingleFlutterBridgeModel<Boolean>) {
        PluginRegistry.getHome().setDialogEnabled(params.result ?: false)
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_IS_NATIVE_PRESALE)
    fun isNativePresale(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        // first throws NoSuchElementException when no EntranceType name equals the string,
        // including when it is null; this handler does not catch it.
        val entrance = EntranceType.values().first { it.name == key.result }
        result.success(SingleFlutterBridgeModel(PremiumInterestHelper.hasApplinkPageId(entrance)))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_HAS_RECORD_ACTION)
    fun hasRecordAction(result: MethodChannel.Result) {
        // The admin-config key is passed through toUserKey before the boolean is read.
        result.success(SingleFlutterBridgeModel(AdminConfig.getBoolean("flutter.bool.has_record_action".toUserKey())))
    }

    @Suppress("unused")
    @FlutterFunction(name = IS_HUAWEI)
    fun isHuaWei(result: MethodChannel.Result) {
        result.success(SingleFlutterBridgeModel(RomDetector.instance.isHuawei()))
    }

    @Suppress("unused")
    @FlutterFunction(name = XIAOMI_OR_HUAWEI_UNDER_SDK_INT_23)
    fun xiaomiOrHuaWeiUnderSDK23(result: MethodChannel.Result) {
        // True only on Huawei or Xiaomi devices running below API 23; every other device gets
        // false.
        val result1 = Build.VERSION.SDK_INT < 23 && (RomDetector.instance.isHuawei() || RomDetector.instance.isXiaomi())
        result.success(SingleFlutterBridgeModel(result1))
    }

    @Suppress("unused")
    @FlutterFunction(name = UNDER_SDK_VERSION)
    fun underSDK(result: MethodChannel.Result, model: SingleFlutterBridgeModel<Double>) {
        // The threshold arrives as a Double and is truncated with toInt. Example: 28.0 on an API
        // 26 device gives 26 < 28, true. A null threshold falls back to the device's own SDK_INT,
        // so the comparison is always false.
        result.success(SingleFlutterBridgeModel(Build.VERSION.SDK_INT < (model.result?.toInt() ?: Build.VERSION.SDK_INT)))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_VOLUME)
    fun getVolume(result: MethodChannel.Result) {
        val am = AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val current = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // getStreamMinVolume exists from API 28 (P) onward; below that the minimum is taken as 0.
        val min = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) 0 else am.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        // Normalises the current volume against the stream's range. For example, min 0, max 15 and
        // current 6 give (6 - 0)/(15 - 0) = 0.4.
        result.success(SingleFloatFlutterBridgeModel((current - min).toFloat().div(max - min)))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_OPEN_PAGE)
    fun openPage(result: MethodChannel.Result, model: NativePageModel) {
        // Known page keys launch a web view or the home screen and fall through to the shared
        // success; an unknown key replies PAGE_NOT_FOUND and returns, so only one reply is ever
        // sent.
        when (model.page) {
            "PAGE_TERMS" -> {
                PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), LCAppConfig.WebUrls.termsOfUseUrl(), true)
            }
            "PAGE_PRIVACY" -> {
                PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), LCAppConfig.WebUrls.policyUrl(), true)
            }
            "PAGE_WEB_VIEW" -> {
                // The payload must carry "url" as a String; an absent value fails the non-null
                // cast and throws.
                PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), model.payload["url"] as String, true)
            }
            "PAGE_HOME" -> {
                // Optional value, null when the payload has no such entry.
                val dialogStart = model.payload["dialog_task_start_after_page_resume"] as String?
                PluginRegistry.getHome().launchHomeActivity(AppContextHolder.getContext(), null, null, null, dialogStart)
            }
            else -> {
                result.error(FlutterBridgetError.PAGE_NOT_FOUND.errorCode, "Page not found ${model.page}", "")
                return
            }
        }
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_PUT_USER_GRAY)
    fun putUserGray(result: MethodChannel.Result) {
        // The reply is sent from the reporter's callbacks, so the Dart call completes only when
        // reporting succeeds or fails.
        val user = UserHelper.getUser()

        UserPropertyReporter.reportUserProperties(user, onSuccess = {
            result.success(null)
        }, onError = {
            result.error("error", it.toString(), "")
        })
    }


    @Suppress("unused")
    @FlutterFunction(name = METHOD_UPLOAD_DEBUG_NETWORK)
    fun uploadDebugNetwork(result: MethodChannel.Result) {
        // Success is sent once probeAllHosts returns and carries no probe result.
        NetworkDebugProbe().probeAllHosts()
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_PERSISTENCE_SET)
    fun persistenceSet(result: MethodChannel.Result, persistenceModel: PersistenceModel) {
        savePersistence(persistenceModel)
        result.success(SingleFlutterBridgeModel(true))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_PERSISTENCE_GET)
    fun persistenceGet(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        try {
            // A missing file and a key outside the folder both reply null, the same as a file
            // whose content reads as null; only an exception replies with an error.
            val file = File("${mActivityRef?.get()?.cacheDir}/persistence/${key.result}")
            if (!isInsideDir(File("${mActivityRef?.get()?.cacheDir}/persistence"), file) || !file.exists()) {
                result.success(null)
                return
            }
            val content = FileUtils.readText(file)
            if (content == null) {
                result.success(null)
            } else {
                // The reply echoes the key together with the stored text.
                result.success(PersistenceModel(key.result.toString(), content))
            }
        } catch (e: Exception) {
            Logger2.error("persistenceGet", e, "persistenceGet error: ")
            result.error("error", e.toString(), "")
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_PERSISTENCE_CONTAINS)
    fun persistenceContains(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        try {
            val path = "${mActivityRef?.get()?.cacheDir}/persistence/${key.result}"
            if (isInsideDir(File("${mActivityRef?.get()?.cacheDir}/persistence"), File(path)) && File(path).exists()) {
                result.success(SingleFlutterBridgeModel(true))
            } else {
                result.success(SingleFlutterBridgeModel(false))
            }
        } catch (e: Exception) {
            Logger2.error("persistenceContains", e, "persistenceContains error: ")
            result.error("error", e.toString(), "")
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_PERSISTENCE_CLEAR)
    fun persistenceClear(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        try {
            val file = File("${mActivityRef?.get()?.cacheDir}/persistence/${key.result}")
            if (isInsideDir(File("${mActivityRef?.get()?.cacheDir}/persistence"), file) && file.exists()) {
                file.delete()
            }
            result.success(null)
        } catch (e: Exception) {
            Logger2.error("persistenceClear", e, "persistenceClear error: ")
            result.error("error", e.toString(), "")
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_LIBRA_HOST_URL)
    fun getLibraHostUrl(result: MethodChannel.Result, param: SingleFlutterBridgeModel<Boolean>) {
        // True selects the report URL; false or null selects the plain one.
        val url = if (param.result == true) {
            LCAppConfig.WebUrls.libraReportUrl()
        } else {
            LCAppConfig.WebUrls.libraUrl()
        }
        result.success(SingleFlutterBridgeModel(url))
    }


    @Suppress("unused")
    @FlutterFunction(name = METHOD_CLICK_TAB)
    fun clickTab(result: MethodChannel.Result, tabName: SingleStringFlutterBridgeModel) {
        // A null tab name reaches setHomeTab as the string "null", since toString on a null
        // String? yields that text.
        PluginRegistry.getHome().setHomeTab(tabName.result.toString())
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_SHARE_VIDEO_COURSE)
    fun shareVideoCourse(result: MethodChannel.Result, model: ShareVideoCourseModel) {
        // The course opens only when the activity is still present and courseId is non-empty, but
        // success is sent in every case.
        mActivityRef?.get()?.run {
            if (!model.courseId.isNullOrEmpty()) {
                PluginRegistry.getVideoCourse().openVideoCourse(this, model.courseId, HashMap())
            }
        }
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GO_SETTINGS)
    fun goSettings(result: MethodChannel.Result) {
        // Uses the bottom activity from ActivityTracker rather than mActivityRef, and opens the
        // system app-details screen for this package in a new task; success is sent even when no
        // activity is tracked.
        ActivityTracker.getBottomActivity()?.run {
            val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            localIntent.data = Uri.parse("package:$packageName")
            localIntent.addCategory("android.intent.category.DEFAULT")
            localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(localIntent)
        }
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_REQUEST_PERMISSION)
    fun requestPermission(result: MethodChannel.Result, permission: SingleFlutterBridgeModel<Double>) {
        // For known codes the reply comes from the PermissionRequester callback after the user
        // answers; unknown or null codes reply false at once. For record on pre-23 devices other
        // than Huawei and Xiaomi, and on API 23 and up, the same RECORD_AUDIO request runs.
        when (permission.result?.toInt()) {
            PERMISSION_STORAGE -> {
                mActivityRef?.get()?.run {
                    PermissionRequester(this, Manifest.permission.READ_EXTERNAL_STORAGE) {
                        result.success(SingleFlutterBridgeModel(it))
                    }.request()
                }
            }
            PERMISSION_CAMERA -> {
                mActivityRef?.get()?.run {
                    PermissionRequester(this, Manifest.permission.CAMERA) {
                        result.success(SingleFlutterBridgeModel(it))
                    }.request()
                }
            }
            PERMISSION_RECORD -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (RomDetector.instance.isHuawei() || RomDetector.instance.isXiaomi()) {
                        // 低于 API 23 的华为、小米机型直接返回 2，不发起申请
                        mActivityRef?.get()?.run {
                            result.success(SingleFlutterBridgeModel(2))
                        }
                    } else {
                        mActivityRef?.get()?.run {
                            PermissionRequester(this, Manifest.permission.RECORD_AUDIO) { r -> result.success(SingleFlutterBridgeModel(r)) }.request()
                        }
                    }
                } else {
                    mActivityRef?.get()?.run {
                        PermissionRequester(this, Manifest.permission.RECORD_AUDIO) { r -> result.success(SingleFlutterBridgeModel(r)) }.request()
                    }
                }
            }
            else -> {
                result.success(SingleFlutterBridgeModel(false))
            }
        }

    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_CHECK_PERMISSION)
    fun checkPermission(result: MethodChannel.Result, permission: SingleFlutterBridgeModel<Double>) {
        when (permission.result?.toInt()) {
            // Storage and camera always report false here, without checking any grant.
            PERMISSION_STORAGE, PERMISSION_CAMERA -> {
                result.success(SingleFlutterBridgeModel(false))
            }
            PERMISSION_RECORD -> {
                // On pre-23 devices other than Huawei and Xiaomi, and on API 23 and up, the answer
                // is whether RECORD_AUDIO is currently granted according to
                // ContextCompat.checkSelfPermission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (RomDetector.instance.isHuawei() || RomDetector.instance.isXiaomi()) {
                        // 低于 API 23 的华为、小米机型直接返回 false
                        mActivityRef?.get()?.run {
                            result.success(SingleFlutterBridgeModel(false))
                        }
                    } else {
                        mActivityRef?.get()?.run {
                            result.success(SingleFlutterBridgeModel(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))
                        }
                    }
                } else {
                    mActivityRef?.get()?.run {
                        result.success(SingleFlutterBridgeModel(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))
                    }
                }
            }
            else -> result.success(SingleFlutterBridgeModel(false))
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_APPSFLYER_EVENT)
    fun appsFlyerEvent(result: MethodChannel.Result, eventModel: AppsFlyerModel) {
        // Forwards the action and params unchanged and replies at once.
        AppsFlyerTracker.trackEvent(eventModel.action, eventModel.params)
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_DO_SENSORS_EVENT)
    fun doSensorsEvent(result: MethodChannel.Result, model: SensorsEventModel) {
        // Forwards the action and params unchanged and replies at once.
        SensorsTracker.track2(model.action, model.params)
        result.success(null)
    }


    @Suppress("unused")
    @FlutterFunction(name = METHOD_MC_RECOMMEND)
    fun mcRecommend(result: MethodChannel.Result, param: MCUnitRecomModel) {
        // Posts the model on the default EventBus wrapped in RecommendedUnit and replies without
        // waiting for any subscriber.
        EventBus.getDefault().post(RecommendedUnit(param))
        result.success(null)
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_UPDATE_GUEST_INFO)
    fun updateGuestInfo(result: MethodChannel.Result, model: InitGuestResModel) {
        // Stores the guest response through UserHelper and replies true.
        UserHelper.setGuestRes(model)
        result.success(SingleFlutterBridgeModel(true))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_FEATURES)
    @SuppressLint("CheckResult")
    fun getFeatures(result: MethodChannel.Result) {
        // The reply arrives on the main thread once the fetch completes. The error argument is
        // ignored and a null item, as on failure, is replaced by a default FeatureSummaryModel, so
        // Dart always receives a model. The subscription is not kept, which is why CheckResult is
        // suppressed.
        FeatureSummaryCache.fetchSummary()
                .observeOn(RxSchedulers.mainThread()).subscribe { it, _ ->
                    result.success(it
                            ?: FeatureSummaryModel())
                }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_ENVIRONMENT_INFO)
    fun getEnvironmentInfo(result: MethodChannel.Result) {
        // Environment name, or "unknown" when none is set; the other two fields are fixed at true
        // and "release".
        result.success(EnvironmentInfoModel(AppConfig.internalEnv.environment() ?: "unknown", true, "release"))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_NET_STATE)
    fun getNetState(result: MethodChannel.Result) {
        // Sends reachability's toString text as the state.
        result.success(SingleStringFlutterBridgeModel(NetConnectivityUtil.reachability.toString()))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_DEVICE_INFO)
    fun getDeviceInfo(result: MethodChannel.Result) {
        // Combines the virtual device id with the unique id emitted by the stream into one
        // DeviceInfoModel, and replies on the main thread.
        ContextHelper.getDeviceUniqueId()
                .map { it -> DeviceInfoModel(deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext()), uniqueId = it) }
                .observeOn(RxSchedulers.mainThread())
                .subscribe { model, ex ->
                    model?.run {
                        result.success(model)
                    }
                            ?: let {
                                // In this path the error is logged and returned to Flutter.
                                Logger2.error("getDeviceInfo", ex, ex.message)
                                result.error("error", ex.toString(), "")
                            }
                }
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_DEVICE_ID)
    fun deviceId(result: MethodChannel.Result) {
        // Returns only the virtual device id, the same value getDeviceInfo puts in its deviceId
        // field.
        result.success(SingleFlutterBridgeModel(ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_LOCAL_TIMEZONE)
    fun getLocalTimezone(result: MethodChannel.Result) {
        // The default zone's ID string, for example "Europe/London", not an offset.
        result.success(SingleFlutterBridgeModel(TimeZone.getDefault().id))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_WEBVIEW_USERAGENT)
    fun getWebViewUserAgent(result: MethodChannel.Result) {
        result.success(SingleFlutterBridgeModel(UserAgentHelper.buildUserAgent(UserAgentHelper.netType, BuildInfo.getProductId(), BuildInfo.getAppVersion())))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_REFRESH_RATE)
    fun getRefreshRate(result: MethodChannel.Result) {
        val windowManager = AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display rate is a float truncated toward zero: 59.94 becomes 59 and 90.0 becomes 90.
        result.success(SingleFlutterBridgeModel(result = windowManager.defaultDisplay.refreshRate.toInt()))
    }

    @Suppress("unused")
    @FlutterFunction(name = "getSystemProxy")
    fun getSystemProxy(result: MethodChannel.Result) {
        // Reads the JVM proxy properties. Host h with port "8080" gives "h:8080"; a blank host, or
        // a missing or non-numeric port, gives an empty string.
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull()
        if (port != null && !host.isNullOrBlank()) {
            result.success(SingleStringFlutterBridgeModel("$host:$port"))
        } else {
            result.success(SingleStringFlutterBridgeModel(""))
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = "getTextFromClipboard")
    fun getTextFromClipboard(result: MethodChannel.Result) {
        mActivityRef?.get()?.run {
            // Only the first clip item is read, and an item without text yields null. If the
            // activity is gone, the elvis branch replies null instead.
            val primaryClip = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                result.success(SingleStringFlutterBridgeModel(primaryClip.getItemAt(0).text?.toString()))
            } else {
                result.success(SingleFlutterBridgeModel<String?>(null))
            }
        } ?: result.success(SingleStringFlutterBridgeModel(null))
    }

    @Suppress("unused")
    @FlutterFunction(name = "doUserAction")
    fun doUserAction(result: MethodChannel.Result, umsModel: FlutterUmsModel) {
        // The analytics flags are written into the model's own params map before it is passed to
        // the tracker.
        if (umsModel.addToFB) {
            umsModel.params["isFBAnalytics"] = "true"
        }
        if (umsModel.addToFirebase) {
            umsModel.params["isFirebaseAnalytics"] = "true"
        }
        // A non-empty action records a user action; an empty one records a route and also sets the
        // activity's common params. category and page_name are inserted first and then params is
        // copied in, so a params entry with either key overwrites them.
        if (umsModel.action.isNotEmpty()) {
            UmsTracker.onUserAction(umsModel.action, umsModel.params, umsModel.pageName, umsModel.category)
        } else {
            UmsTracker.onRoute(umsModel.pageName, umsModel.category, umsModel.params)
            mActivityRef?.get()?.run {
                setCommonParams(LinkedHashMap<String, String>().also {
                    it["category"] = umsModel.category
                    it["page_name"] = umsModel.pageName
                    it.putAll(umsModel.params)
                })
            }
        }
        result.success(SingleFlutterBridgeModel(true))
    }

    @Suppress("unused")
    @FlutterFunction(name = METHOD_GET_SCHOLARSHIP_LINK)
    fun getScholarship(result: MethodChannel.Result, urlName: SingleStringFlutterBridgeModel) {
        // Unknown or null link names reply with a null string.
        when (urlName.result) {
            "acquire" -> result.success(SingleStringFlutterBridgeModel(LCAppConfig.AppConfigValues.scholarShipAcquireLink))
            "dailyCheckIn" -> result.success(SingleStringFlutterBridgeModel(handleDailyCheckInUrl(LCAppConfig.WebUrls.dailyCheckinUrl())))
            "rule" -> result.success(SingleStringFlutterBridgeModel(LCAppConfig.WebUrls.rule100Url()))
            else -> result.success(SingleStringFlutterBridgeModel(null))
        }
    }

    @Suppress("unused")
    @FlutterFunction(name = "appConfigField")
    fun appConfigField(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        // A null key is looked up as an empty string; the same holds for the two handlers below.
        result.success(SingleFlutterBridgeModel(LCAppConfig.AppConfigValues.getConfigString(key.result ?: "")))
    }

    @Suppress("unused")
    @FlutterFunction(name = "appConfigHostField")
    fun appConfigHostField(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        result.success(SingleStringFlutterBridgeModel(AppConfig.getRoot().getString(key.result ?: "")))
    }

    @Suppress("unused")
    @FlutterFunction(name = "appConfigWebField")
    fun appConfigWebField(result: MethodChannel.Result, key: SingleStringFlutterBridgeModel) {
        result.success(SingleFlutterBridgeModel(AppConfig.getRoot().resolveWebUrl(key.result ?: "", null)))
    }

    /**
     * 返回页
     * 1. finish当前页
     * @param routeConst 目前仅支持"goToLearnPage"、"goToClubPage"、"goToChatHall"、
     * "/pc/study_plan_loading"
     */

    @Suppress("unused")
    @FlutterFunction(name = "goBack")
    fun goBack(result: MethodChannel.Result, routeConst: SingleStringFlutterBridgeModel) {
        // Null or blank routes only finish the activity.
        if (routeConst.result?.isNotBlank() == true == true) {
            // Parsing a bare name such as "goToLearnPage" gives a relative Uri whose path is the
            // whole string, so it matches the branch below. For
            // "/pc/study_plan_loading?closeWebView=true" the path leaves out the query, which
            // getQueryParameter then reads.
            var uri = Uri.parse(routeConst.result)
            when (uri?.path) {
                "goToLearnPage" -> {
                    // Each routing branch sends its deep link first and then finishes the current
                    // activity; every branch, including the default, finishes it.
                    LCRouter.routeDeepLink(LingochampLink.HomeLearn.uri)
                    mActivityRef?.get()?.finish()
                }
                "goToClubPage", "goToChatHall" -> {
                    LCRouter.routeDeepLink(LingochampLink.ChatHall.uri)
                    mActivityRef?.get()?.finish()
                }
                "/pc/study_plan_loading" -> {
                    if (uri?.getQueryParameter("closeWebView") == "true") {
                        EventBus.getDefault().post(CloseWebViewEvent())
                    }
                    mActivityRef?.get()?.finish()
                }
                else -> mActivityRef?.get()?.finish()
            }
        } else {
            mActivityRef?.get()?.finish()
        }
        // Replies true once finish has been requested, whichever branch ran.
        result.success(SingleFlutterBridgeModel(true))
    }

    /**
     * LOG 上报接口
     * 根据level选择不同的上报等级
     */
    @Suppress("unused")
    @FlutterFunction(name = "log")
    fun log(result: MethodChannel.Result, logModel: FlutterLogModel) {
        // Maps LEVEL_* codes to LogManager calls; module, tag and msg are passed through
        // unchanged.
        when (logModel.level) {
            LEVEL_DEBUG -> LogManager.debug(logModel.module, logModel.tag, logModel.msg)
            LEVEL_INFO -> LogManager.info(logModel.module, logModel.tag, logModel.msg)
            LEVEL_WARNING -> LogManager.warning(logModel.module, logModel.tag, logModel.msg)
            LEVEL_ERROR -> LogManager.error(logModel.module, logModel.tag, logModel.msg)
            LEVEL_VERBOSE -> LogManager.verbose(logModel.module, logModel.tag, logModel.msg)
            else -> LogManager.verbose(logModel.module, logModel.tag, logModel.msg)
        }
        result.success(SingleFlutterBridgeModel(true))
    }

    @Suppress("unused")
    @FlutterFunction(name = "goLingoChampLink")
    fun goLingoChampLink(result: MethodChannel.Result, link: SingleStringFlutterBridgeModel) {
        // A null link is routed as the string "null", since toString on a null String? yields that
        // text.
        LCRouter.routeDeepLink(link.result.toString())
        result.success(null)
    }

    /**
     * 申请流程Feedback的反馈入口
     */
    @Suppress("unused")
    @FlutterFunction(name = "goFeedback")
    fun goFeedback(result: MethodChannel.Result, params: FeedbackInfoModel) {
        // No reply is sent here: the ON_RESUME observer sends null through beResult, so the Dart
        // call completes when the host activity resumes after the report screen.
        beResult = result
        // Maps the Dart source string to a MoreSource; anything unrecognised becomes UNKNOWN,
        // which matches no branch below and keeps only the caller's params.
        val feedbackType = when (params.result) {
            "pcReport" -> MoreSource.PC_LESSON_REPORT
            "milestoneTest" -> MoreSource.MT_PROCESS
            "businessEnglish" -> MoreSource.BE_PROCESS
            "pcTrial" -> MoreSource.PC_TRIAL_PROCESS
            "PC" -> MoreSource.PC_PROCESS
            "pcTrialReport" -> MoreSource.PC_TRIAL_REPORT
            "businessEnglishReport" -> MoreSource.BE_LESSON_REPORT
            "masterClass" -> MoreSource.MASTER_CLASS
            "beMistake" -> MoreSource.BE_MISTAKE_PROCESS
            "pcMistake" -> MoreSource.PC_MISTAKE_PROCESS
            "everydaySentence" -> MoreSource.EVERYDAY_SENTENCE
            else -> MoreSource.UNKNOWN
        }
        val map = HashMap<String, String>()
        // Caller params are copied first so that the fixed category and page_name set below
        // override any keys with the same names; MASTER_CLASS, for example, ends with category
        // "premium".
        params.params?.run { map.putAll(this) }
        when {
            feedbackType == MoreSource.BE_PROCESS -> {
                map["category"] = "premium_learn_be"
                map["page_name"] = "activity"
            }
            feedbackType == MoreSource.MT_PROCESS -> {
                map["category"] = "premium_lt_be"
                map["page_name"] = "activity"
            }
            feedbackType == MoreSource.BE_LESSON_REPORT -> {
                map["category"] = "premium_learn_be"
                map["page_name"] = "lesson_report"
            }
            feedbackType == MoreSource.PC_LESSON_REPORT -> {
                map["category"] = "premium_learn"
                map["page_name"] = "activity_pc"
            }
            feedbackType == MoreSource.PC_MISTAKE_PROCESS -> {
                map["category"] = "wrong_question_set"
                map["page_name"] = "wrong_question_set_secondary_pc"
            }
            feedbackType == MoreSource.BE_MISTAKE_PROCESS -> {
                map["category"] = "wrong_question_set"
                map["page_name"] = "wrong_question_set_secondary_be"
            }
            feedbackType == MoreSource.MASTER_CLASS -> {
                map["category"] = "premium"
                map["page_name"] = "master_class_content"
            }
            feedbackType == MoreSource.EVERYDAY_SENTENCE -> {
                map["category"] = "everyday_english"
                map["page_name"] = "everyray_english_content_page"
            }
            feedbackType == MoreSource.PC_TRIAL_PROCESS || feedbackType == MoreSource.PC_TRIAL_REPORT -> {
                map["category"] = "premium_learn"
                map["page_name"] = "activity_pc_trial"
            }
        }
        // Launched with the application context rather than the activity.
        MoreReportActivity.launch(AppContextHolder.getContext(), feedbackType, map)
    }

    /**
     * Used only by getScholarship's "dailyCheckIn" branch; with languageCode "en",
     * ".../:lang/checkin" becomes ".../en/checkin" before the toUri round trip.
     */
    private fun handleDailyCheckInUrl(url: String?): String? {
        // Replaces every ":lang" placeholder with LCLanguage.languageCode. A null url yields null,
        // which getScholarship sends back unchanged.
        return url?.replace(":lang", LCLanguage.languageCode)?.toUri()?.toString()
    }
}
