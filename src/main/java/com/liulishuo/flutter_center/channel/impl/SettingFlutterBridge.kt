/*
 * Serves a Flutter settings screen: each annotated method answers one named channel call, reads a
 * numeric or string selector from its argument model, and either replies through the channel
 * Result or acts on the host activity. The activity is held weakly and fetched again at every use.
 * Cache sizing and cache deletion run on the IO scheduler and deliver on the main thread, with
 * their subscriptions tied to the activity. The cache function turns a byte count into the short
 * size label that both the clear and query paths send back as a single-string model.
 */
package com.liulishuo.flutter_center.channel.impl

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.account.AccountModule
import app.build.AppContextHolder
import app.build.BuildInfo
import app.build.RxSchedulers
import app.storage.CachePaths
import app.util3.NetworkChecker
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.flutter_center.channel.FlutterBridgetError
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.model.SettingSetDataModel
import com.liulishuo.model.common.SettingsModel
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.utils.WebUtils
import com.liulishuo.ui.utils.addToActivity
import com.liulishuo.ui.utils.showIfActivityValid
import com.galrelix.flutter_center.R
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import io.reactivex.Single
import plugin.PluginRegistry
import java.io.File
import java.lang.ref.WeakReference

/**
 * Each method marked with FlutterFunction names the channel method it answers, and takes the
 * channel Result as its first parameter.
 */
class SettingFlutterBridge(activity: Activity,
                           methodChannel: MethodChannel) :
        FlutterChannelBridge(methodChannel) {

    /**
     * Every use calls get() and casts to BaseActivity, so each handler expects the activity to be
     * alive and to be a BaseActivity when the call arrives.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Both queryData and clearCache loop over this array, so a path added here is measured and
     * deleted alike.
     */
    private val cachePaths = arrayOf(CachePaths.externalCachePath)

    companion object {
        const val  BRIDGE_NAME = "com.lingochamp/settings"

        // QUERY_* values are the selectors queryData matches after converting the Flutter number
        // to an Int.
        const val QUERY_CACHE = 0

        const val QUERY_AUTO_PLAY = 1

        const val QUERY_NOTIFICATION = 2

        const val QUERY_REMIND_TIME = 3

        const val QUERY_VERSION = 4

        const val QUERY_DAILY_REMIND = 5

        const val QUERY_DOWNLOAD_TIP = 6

        // Launch selector for launchPage; it only has to differ from the other launch selectors,
        // because queryData matches its own set of values.
        const val OPEN_NOTIFICATION = 4

        // LAUNCH_* values, together with GO_PREMIUM and OPEN_NOTIFICATION, are the selectors
        // launchPage matches.
        const val LAUNCH_LEVEL_SETTING = 0

        const val LAUNCH_STUDY_PLAN = 1

        const val LAUNCH_RATE_US = 2

        const val LAUNCH_AUTO_PLAY = 3

        const val GO_PREMIUM = 5

        const val LAUNCH_ABOUT = 7

        const val LAUNCH_PRIVACY = 8

        const val LAUNCH_TERM = 9

        // Thresholds in bytes are Float, so the division in cache keeps the fraction.
        private const val KILOBYTE = 1024.0f

        private const val MEGABYTE = 1024.0f * 1024.0f

        private const val GIGABYTE = 1024.0f * 1024.0f * 1024.0f

        // SET_* values are matched against SettingSetDataModel.type in the setData handler.
        const val SET_DAILY_REMIND = 0

        const val SET_REMIND_TIME = 1

        const val SET_DOWNLOAD_TIP = 2

        //channle data method name
        const val METHOD_QUERY_LINK: String = "queryLink"

        // Channel method names, referenced by the FlutterFunction annotations below.
        const val METHOD_QUERY_DATA: String = "queryData"

        const val METHOD_SET_DATA: String = "setData"

        const val METHOD_CLEAR_CACHE: String = "clearCache"

        const val METHOD_LAUNCH_PAGE: String = "launchPage"
    }

    /**
     * Asks for confirmation first; the files are deleted only in the positive-button handler, and
     * that handler is the only place this method replies.
     */
    @FlutterFunction(name = METHOD_CLEAR_CACHE)
    fun clearCache(result: Result) {
        val activity = activityRef.get() as BaseActivity
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.mine_settings_clear_cache_warning)
        builder.setPositiveButton(R.string.mine_settings_delete) { dialog, _ ->
            val activity = activityRef.get() as BaseActivity
            activity.addDisposable(Single.create<Boolean> { emitter ->
                        for (path in cachePaths) {
                            FileUtils.deleteRecursively(File(path))
                        }
                        // Emits true once every path has been handled; an exception thrown while
                        // deleting ends the Single in error, and the error goes to
                        // ErrorToastObserver instead of onSuccess.
                        emitter.onSuccess(true)
                    }
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(LoadingDialogTransformer(activity))
                    .subscribeWith(object : ErrorToastObserver<Boolean>() {
                        override fun onSuccess(t: Boolean) {
                            dialog.dismiss()

                            // cache(0) yields "0M", so Flutter shows an empty cache without the
                            // directories being measured again.
                            val cache = cache(0)
                            result.success(SingleStringFlutterBridgeModel(cache))
                        }
                    }))
        }
        builder.setNegativeButton(R.string.mine_settings_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }


    @FlutterFunction(name = METHOD_QUERY_DATA)
    fun queryData(result: Result, type: SingleFlutterBridgeModel<Double>) {
        // Flutter sends the selector as a Double, for example 3.0 becomes 3 and picks
        // QUERY_REMIND_TIME; a null selector or an unlisted value matches no branch.
        when (type.result?.toInt()) {
            QUERY_CACHE -> {
                val activity = activityRef.get() as BaseActivity
                // Sizes are summed off the main thread, then CacheSizeSubscriber formats the total
                // and replies.
                activity.addDisposable(Single.create<Long> { emitter ->
                            var totalSize = 0L
                            for (path in cachePaths) {
                                totalSize += FileUtils.getDirSize(
                                        File(path))
                            }
                            emitter.onSuccess(totalSize)
                        }
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribeWith(CacheSizeSubscriber(result, this)))
            }
            QUERY_AUTO_PLAY -> {
                val autoPlay = AccountModule.instance.getInt(
                        "setting.int.user_autoplay",
                        0)
                // Stored values 0, 1 and 2 pass through as strings; any other stored number, for
                // example 5, is reported as "0", the same as the default.
                val autoPlayStatus = when (autoPlay) {
                    0 -> {
                        "0"
                    }
                    1 -> {
                        "1"
                    }
                    2 -> {
                        "2"
                    }
                    else -> {
                        "0"
                    }
                }
                result.success(SingleStringFlutterBridgeModel(autoPlayStatus))
            }
            QUERY_NOTIFICATION -> {
                // Replies with the network availability as "true" or "false".
                result.success(
                        SingleStringFlutterBridgeModel(NetworkChecker.isNetworkAvailable().toString())
                )
            }
            QUERY_VERSION -> {
                result.success(SingleStringFlutterBridgeModel(BuildInfo.getAppVersion()))
            }

            QUERY_DAILY_REMIND -> {
                result.success(
                        SingleStringFlutterBridgeModel(
                                SettingsSyncManager.isStudyDailyRemind().toString())
                )
            }

            QUERY_REMIND_TIME -> {
                result.success(
                        SingleStringFlutterBridgeModel(
                                SettingsSyncManager.getStudyDailyRemindAt().toString()))

            }

            // Defaults to true when the key was never written; setData writes the same key under
            // SET_DOWNLOAD_TIP.
            QUERY_DOWNLOAD_TIP -> {
                result.success(
                        SingleStringFlutterBridgeModel(
                                AccountModule.instance.getBoolean(
                                        "setting.bool.manual_download", true).toString()))

            }

        }
    }

    @FlutterFunction(name = METHOD_QUERY_LINK)
    fun queryLink(result: Result, type: SingleStringFlutterBridgeModel) {
        // Maps a string key to a web URL; any other key gets an error reply using the KNOWN_ERROR
        // name as both message and details.
        when (type.result) {
            "about" -> {
                result.success(SingleStringFlutterBridgeModel(LCAppConfig.WebUrls.wwwUrl()))
            }
            "term" -> {
                result.success(SingleStringFlutterBridgeModel(LCAppConfig.WebUrls.termsOfUseUrl()))
            }
            "privacy" -> {
                result.success(SingleStringFlutterBridgeModel(LCAppConfig.WebUrls.policyUrl()))
            }
            else -> {
                val error = FlutterBridgetError.KNOWN_ERROR
                result.error(error.errorCode, error.name, error.name)
            }
        }
    }

    @FlutterFunction(name = METHOD_SET_DATA)
    fun setRemindTime(result: Result, model: SettingSetDataModel) {
        // data arrives as a string; boolean settings compare it to exactly "true", so "True" or
        // null both count as false.
        when (model.type) {
            SET_DAILY_REMIND -> {
                // The flag is stored first, and saveSettings then reads it back, so the saved
                // model matches what was stored.
                SettingsSyncManager.setStudyDailyRemind(model.data == "true")
                PluginRegistry.getMine().
                        saveSettings(
                                activityRef.get() as BaseActivity,
                                SettingsModel(
                                        SettingsSyncManager.isStudyDailyRemind())
                        )
            }
            SET_REMIND_TIME -> {
                // A remind time is only sent when reminders are on and the network is available;
                // otherwise the settings are saved with false and null minutes.
                val isDailyStudy: Boolean = SettingsSyncManager
                        .isStudyDailyRemind() && NetworkChecker.isNetworkAvailable()

                // data is parsed as minutes, for example "540" gives 540; text that is not a
                // number makes toInt throw NumberFormatException.
                val minutes: Int? = if (isDailyStudy) model.data?.toInt() else null

                PluginRegistry.getMine().
                        saveSettings(
                                activityRef.get() as BaseActivity,
                                SettingsModel(
                                        isDailyStudy,
                                        minutes)
                        )
            }

            SET_DOWNLOAD_TIP -> {
                AccountModule.instance.put("setting.bool.manual_download", model.data == "true")
            }

        }
    }

    @FlutterFunction(name = METHOD_LAUNCH_PAGE)
    fun launchPage(result: Result ,type: SingleFlutterBridgeModel<Double>) {
        // Same Double-to-Int selector conversion as queryData; unlisted values do nothing.
        when (type.result?.toInt()) {
            LAUNCH_ABOUT -> {
                WebUtils.openInBrowser(activityRef.get() as BaseActivity, LCAppConfig.WebUrls.wwwUrl())
            }
            LAUNCH_PRIVACY -> {
                WebUtils.
                        openInBrowser(activityRef.get() as BaseActivity,
                                LCAppConfig.WebUrls.policyUrl())
            }
            LAUNCH_TERM -> {
                WebUtils.
                        openInBrowser(activityRef.get() as BaseActivity,
                                LCAppConfig.WebUrls.termsOfUseUrl())
            }

            LAUNCH_LEVEL_SETTING -> {
                // openLevelSetting and openRateUs get the reference as it is, without the
                // BaseActivity cast used by the other branches.
                PluginRegistry.getMine().openLevelSetting(activityRef.get())
            }

            LAUNCH_RATE_US -> {
                PluginRegistry.getMine().openRateUs(activityRef.get())
            }

            LAUNCH_AUTO_PLAY -> {
                PluginRegistry.getMine().
                        openAutoPlaySetting(activityRef.get() as BaseActivity)
            }

            LAUNCH_STUDY_PLAN -> {
                PluginRegistry.getStudyPlan().
                        showStudyPlanDialog(activityRef.get() as BaseActivity)
            }

            OPEN_NOTIFICATION -> {
                val activity = activityRef.get() as BaseActivity
                // Reads the notification state from the feature summary, delivers it on the main
                // thread and ties the subscription to the activity; NotificationStateSubscriber
                // then opens the notification settings.
                FeatureSummaryCache.fetchSummary()
                        .map { it.notificationState }
                        .observeOn(RxSchedulers.mainThread())
                        .subscribeWith(NotificationStateSubscriber())
                        .addToActivity(activity)
            }

            GO_PREMIUM -> {
                // Without any premium interest the presale entrance is loaded; otherwise only an
                // informational dialog with an OK button appears, shown only if the activity is
                // still valid.
                if (!PremiumInterestHelper.hasAnyInterest()) {
                    (activityRef.get() as BaseActivity).let {
                        PresaleEntrance(it, EntranceType.SETTING).loadEntrance()
                    }
                }
                else {
                    AlertDialog.Builder(activityRef.get() as BaseActivity)
                            .setTitle(R.string.center_tips)
                            .setMessage(R.string.mine_subscribe_manager)
                            .setPositiveButton(R.string.mine_ok, null)
                            .create()
                            .showIfActivityValid(activityRef.get())
                }
            }
        }
    }

    /**
     * Worked values: 0 gives "0M", 500 gives "1K", 1536 gives 1536/1024 = "1.5K", 5242880 gives
     * "5.00M", and anything from 1024³ bytes up is shown in G; String.format uses the default
     * locale, so the decimal separator can be a comma.
     */
    fun cache(size: Long): String {
        return if (size == 0L) {
            "0M"
        }
        else if (size < KILOBYTE) {
            "1K"
        }
        else if (size < MEGABYTE) {
            String.format("%.1f", size / KILOBYTE) + "K"
        }
        else if (size < GIGABYTE) {
            String.format("%.2f", size / MEGABYTE) + "M"
        }
        else {
            String.format("%.2f", size / GIGABYTE) + "G"
        }
    }

    /**
     * Keeps the channel Result and the bridge so the measured total can be formatted and sent once
     * it arrives; errors go to the ErrorToastObserver base.
     */
    private class CacheSizeSubscriber(private val result: Result, private val bridge: SettingFlutterBridge) : ErrorToastObserver<Long>() {
        override fun onSuccess(t: Long) {
            val cacheStr = bridge.cache(t)
            result.success(SingleStringFlutterBridgeModel(cacheStr))
        }
    }

    private class NotificationStateSubscriber : ErrorToastObserver<Boolean>(true) {
        override fun onSuccess(t: Boolean) {
            // The base handling runs first, then the notification settings open with the
            // application context and the fetched state.
            super.onSuccess(t)
            PluginRegistry.getMine().openNotifySetting(AppContextHolder.getContext(), t)
        }
    }
}
