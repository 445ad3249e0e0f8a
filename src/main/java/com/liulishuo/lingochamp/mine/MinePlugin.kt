/*
 * Implements the mine-module plugin contract. Most methods only send a Context or Activity to a
 * screen: a native activity, a Flutter route through the Flutter center, or the Zendesk help
 * center. Three methods do more than navigate. updateUserInfo posts a profile to MineApi and hands
 * back the profile that was submitted. saveSettings pushes settings to the server and, on success,
 * applies them locally and reschedules the daily reminder. getTodayStudyDuration fetches check-in
 * records, picks today's entry, caches its duration in account storage and emits it.
 */
package com.liulishuo.lingochamp.mine

import android.app.Activity
import android.content.Context
import api.ApiManager
import app.account.AccountModule
import app.build.RxSchedulers
import app.storage.ConfigKeys
import app.util3.DateUtils
import com.liulishuo.center.api.UserSettingsApi
import com.liulishuo.center.plugin.iml.IMinePlugin
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.mine.activity.EditAutoPlayActivity
import com.liulishuo.lingochamp.mine.activity.MessageCenterActivity
import com.liulishuo.lingochamp.mine.activity.MyLevelSettingActivity
import com.liulishuo.lingochamp.mine.activity.RateUsActivity
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import com.liulishuo.lingochamp.mine.api.MineApi
import com.liulishuo.lingochamp.mine.model.CheckInRecordModel
import com.liulishuo.lingochamp.mine.notification.DailyRemindReceiver
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.common.SettingsModel
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import android.content.Intent
import com.liulishuo.lingochamp.mine.activity.SettingsActivity
import plugin.PluginRegistry

class MinePlugin : IMinePlugin {

    override fun openAutoPlaySetting(baseActivity: BaseActivity) {
        EditAutoPlayActivity.Launcher.launch(baseActivity)
    }



    /**
     * Opens the Flutter settings route; context must be non-null because it is force-unwrapped.
     */
    override fun openSettings(context: Context?) {
        PluginRegistry.getFlutterCenter()
            .launchFlutterActivity(context!!, "/profile/settings")
    }

    /**
     * Single.create defers the lookup until subscription, so the request runs on whatever
     * scheduler the subscriber picks; nothing here switches threads.
     */
    override fun getTodayStudyDuration(): Single<Long> {
        return Single.create { emitter ->
            loadTodayStudyDuration(emitter)
        }
    }

    /**
     * Unlike openSettings, this starts the native SettingsActivity directly from the given
     * activity.
     */
    override fun openMineSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    override fun openMessageCenter(context: Context) {
        MessageCenterActivity.Launcher.launch(context, "/notify/list")
    }

    override fun scheduleDailyRemind(context: Context) {
        DailyRemindReceiver.scheduleRemind(context)
    }

    override fun openEditProfile(context: Context) {
        PluginRegistry.getFlutterCenter().launchFlutterActivity(context, "/profile/edit")
    }

    override fun openHelpCenter(context: Context) {
        PluginRegistry.getZendesk().openZendeskHelp(context, "/zendesk/categories")
    }

    /**
     * The flag becomes a query parameter of the Flutter route, e.g. enable = false gives
     * "/notify/setting?enable=false"; context must be non-null.
     */
    override fun openNotifySetting(context: Context?, enable: Boolean) {
        MessageCenterActivity.Launcher.launch(context!!, "/notify/setting?enable=${enable}")
    }

    /**
     * The RxJava2 execution type makes updateProfile reactive; mapping through keepProfile means
     * subscribers receive the submitted profile, not data from the response.
     */
    override fun updateUserInfo(profile: UserInfoModel): Single<UserInfoModel> {
        return ApiManager.getApiClient().createServiceWithType(
            MineApi::class.java,
            ApiExecutionType.RxJava2
        ).updateProfile(profile).map { response -> keepProfile(profile, response) }
    }

    override fun openRateUs(context: Context) {
        RateUsActivity.Launcher.launch(context)
    }

    /**
     * A null type falls back to "premium_course", the same default StudyRecordActivity uses when
     * its extra is missing.
     */
    override fun openLearningRecord(context: Context, type: String?) {
        StudyRecordActivity.Launcher.launch(context, type ?: "premium_course")
    }

    override fun openLevelSetting(context: Context) {
        MyLevelSettingActivity.Launcher.launch(context)
    }

    /**
     * Results are observed on the UI thread, where the transformer and subscriber run; failures go
     * to the ErrorToastObserver base instead of onSuccess.
     */
    override fun saveSettings(context: Context, model: SettingsModel) {
        UserSettingsApi.updateSettingsForLanguage(model)
            .observeOn(RxSchedulers.ui())
            .compose(LoadingDialogTransformer(context))
            .subscribe(SaveSettingsSubscriber(model, context))
    }

    /**
     * Ignores the server response and returns the submitted profile unchanged.
     */
    private fun keepProfile(profile: UserInfoModel, response: BaseResponseModel): UserInfoModel = profile

    /**
     * Keeps the sent model so that success applies exactly the settings the server accepted.
     */
    class SaveSettingsSubscriber(private val model: SettingsModel, private val context: Context) :
        ErrorToastObserver<BaseResponseModel>() {
        override fun onSuccess(t: BaseResponseModel) {
            super.onSuccess(t)
            // Runs only on a successful response, so a failed save leaves local settings and the
            // reminder schedule untouched.
            SettingsSyncManager.applySettings(model)
            DailyRemindReceiver.scheduleRemind(context)

        }
    }

    /**
     * Runs synchronously inside the Single: the CommonType execution returns the records model
     * directly, and its data list is searched for the entry dated DateUtils.currentDate.
     */
    private fun loadTodayStudyDuration(emitter: SingleEmitter<Long>) {
        try {
            val apiClient = ApiManager.getApiClient()
            val todayRecord: CheckInRecordModel? = apiClient.createServiceWithType(MineApi::class.java, ApiExecutionType.CommonType)
                .getCheckInRecords(
                    1,
                    1
                ).data.firstOrNull { record ->
                    record.date == DateUtils.currentDate
                }
            // No entry for today yields 0, e.g. if the only record returned is dated yesterday, 0
            // is cached and 0L is emitted.
            val studyDuration = todayRecord?.studyDuration ?: 0
            // Caches the duration under the session-duration key before the value is emitted.
            AccountModule.instance.putAsync(

                ConfigKeys.SessionDurationKey.sessionDurationKey,
                studyDuration.toLong()
            )
            emitter.onSuccess(studyDuration.toLong())

        } catch (e: Exception) {
            // Any exception, including a failed request or missing data, becomes an error signal;
            // tryOnError does not throw if the subscriber has already disposed.
            emitter.tryOnError(e)
        }
    }
}
