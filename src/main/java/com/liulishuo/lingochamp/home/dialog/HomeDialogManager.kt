/*
 * Moves home-popup display records from older preference stores into FlutterPrefs and feeds popup
 * settings to the Flutter side once a user is logged in. observeUserLogin subscribes
 * UserLoginSubscriber to user changes on the main thread, and each logged-in emission runs
 * applyPopupSettings and then migrateLocalDialogs. applyPopupSettings pushes any cached
 * PopupSettingsResponseModel into PopupSettingsStreamHandler.popupSettingsSubject and then fetches
 * fresh settings, which PopupSettingsSubscriber pushes and caches. Two AdminConfig flags make each
 * migration a one-time step, so repeated emissions only repeat the cache push and the fetch.
 */
package com.liulishuo.lingochamp.home.dialog

import android.annotation.SuppressLint
import api.PopupSettingsApi
import com.liulishuo.net.api.ApiExecutionType
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.DialogRuleRecordModel
import com.liulishuo.center.model.PopupSettingsResponseModel
import com.liulishuo.center.utils.UserPrefsHelper
import com.liulishuo.flutter_center.channel.impl.PopupSettingsStreamHandler
import com.liulishuo.model.user.User
import com.liulishuo.ui.subscriber.SimpleObserver
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import app.util3.DateUtils
import app.account.AccountModule
import logging.Logger2
import api.ApiManager
import app.prefs.AdminConfig
import app.prefs.FlutterPrefs
import retrofit2.Response

object HomeDialogManager {

    /**
     * Each call adds one more subscription, so calling this twice makes every user emission do the
     * work twice.
     */
    fun observeUserLogin() {
        UserHelper.observeUser().observeOn(RxSchedulers.main())
            .subscribe(UserLoginSubscriber())
    }

    // 把旧的本地弹窗展示记录迁移到 flutter 的存储里，只迁移一次
    fun migrateLocalDialogs() {
        // The flag key holds no user id, so once one account finishes this migration, accounts
        // that log in later on the same device skip it.
        val hasMigrated = AdminConfig.getBoolean("flutter.bool.migrate_local_dialog_sp")
        if(hasMigrated){
            return
        }
        // The flag is written only as the last step of this try block, so any exception, such as a
        // date that fails to parse, leaves it unset and the migration reruns at the next login;
        // sections whose source keys were already removed then find nothing.
        try {
            val guideConfig = AdminConfig
            val flutterConfig = FlutterPrefs
            var lastCheckInTime = guideConfig.getString(
                    UserPrefsHelper.buildKey("guide.bool.showed_scholarship_dialog"))

            if (lastCheckInTime.isNullOrEmpty().not()) {
                // Target keys are the dialog id with lastAppearanceTimeMs or appearanceTimes
                // appended directly, the same form applyPopupSettings builds from setting.code.
                flutterConfig.put(
                        "id.home_scholarship_dialoglastAppearanceTimeMs",
                        DateUtils.parseDefaultDate(lastCheckInTime).time
                )
                guideConfig.remove(UserPrefsHelper.buildKey("guide.bool.showed_scholarship_dialog"))
            }
            lastCheckInTime = guideConfig.getString(
                    UserPrefsHelper.buildKey("guide.bool.showed_checkin_share_dialog"))
            if (lastCheckInTime.isNullOrEmpty().not()) {
                // 签到弹窗
                flutterConfig.put(
                        "id.home_checkin_dialoglastAppearanceTimeMs",
                        DateUtils.parseDefaultDate(lastCheckInTime).time
                )
                guideConfig.remove(UserPrefsHelper.buildKey("guide.bool.showed_checkin_share_dialog"))
            }
            var lastTime = UserPrefsHelper.getString("guide.string.last_showed_pt_entrance_date")
            if (lastTime.isNullOrEmpty().not()) {
                flutterConfig.put(
                        "id.home_pt_dialoglastAppearanceTimeMs",
                        DateUtils.parseDefaultDate(lastTime).time
                )
                // The count is copied with the date, but only the date key is removed below.
                flutterConfig.put(
                        "id.home_pt_dialogappearanceTimes",
                        UserPrefsHelper.getInt("guide.int.showed_pt_entrance_times"))
                guideConfig.remove(UserPrefsHelper.buildKey("guide.string.last_showed_pt_entrance_date"))
            }

            // NPS弹窗
            flutterConfig.put(
                    "npsFirstShow",
                    AccountModule.instance.getBoolean("learn.bool.nps_order_first")
            )
            // Both NPS flags are copied with no presence check, so every rerun overwrites them
            // with the current AccountModule values.
            flutterConfig.put(
                    "npsSecondShow",
                    AccountModule.instance.getBoolean("learn.bool.nps_order_second")
            )

            // bindEmail
            lastTime = flutterConfig.getString("guide.string.last_show_bind_email_date", "")
            // Unlike the other sections, bind-email data is read from and removed in FlutterPrefs
            // itself, only moving to the dialog-id keys in the same store.
            if (lastTime.isNullOrEmpty().not()) {
                val bindEmailTime = flutterConfig.getLong2("guide.int.showed_bind_email_times", 0)
                flutterConfig.put(
                        "id.home_bind_email_dialoglastAppearanceTimeMs",
                        DateUtils.parseDefaultDate(lastTime).time)
                flutterConfig.put(
                        "id.home_bind_email_dialogappearanceTimes",
                        bindEmailTime
                )
                flutterConfig.remove("guide.int.showed_bind_email_times")
                flutterConfig.remove("guide.string.last_show_bind_email_date")
            }

            // CollectUserInfoDialog
            val collectTimes = guideConfig.getString(
                    "guide.string.last_show_collect_user_info_date${UserHelper.getUserId()}"
            )
            // These keys embed the user id, so only the current user's records move; the boot date
            // moves only when present, while the date and count move together.
            if(collectTimes.isNotEmpty()){
                val collectBootingDate = guideConfig.getString(
                        "guide.string.last_hard_boot_date${UserHelper.getUserId()}"
                )
                if(collectBootingDate.isNotEmpty()){
                    flutterConfig.put(
                            "lastBootingTime",
                            DateUtils.parseDefaultDate(collectBootingDate).time
                    )
                    guideConfig.remove("guide.string.last_hard_boot_date${UserHelper.getUserId()}")
                }
                val appearanceTimes = guideConfig.getInt(
                        "guide.int.showed_collect_user_info_times${UserHelper.getUserId()}"
                )
                flutterConfig.put(
                        "id.home.collect_user_infolastAppearanceTimeMs",
                        DateUtils.parseDefaultDate(collectTimes).time
                )
                flutterConfig.put(
                        "id.home.collect_user_infoappearanceTimes",
                        appearanceTimes
                )
                guideConfig.remove("guide.string.last_show_collect_user_info_date${UserHelper.getUserId()}")
                guideConfig.remove("guide.int.showed_collect_user_info_times${UserHelper.getUserId()}")
            }

            AdminConfig.put("flutter.bool.migrate_local_dialog_sp", true)
        } catch (e: Exception) {
            Logger2.log("HomeDialogInitialization", "migrate error $e")
        }
    }

    @SuppressLint("CheckResult")
    private fun applyPopupSettings(){
        // The settings cache is stored per user; with no cache the remote migration is skipped and
        // its flag stays unset, but the fetch below still runs.
        val modelCache = PopupStore.getObject(UserHelper.getUserKey("guide.object.user_popup_config")) as PopupSettingsResponseModel?
        if (modelCache != null) {
            val hasMigrated = AdminConfig.getBoolean("flutter.bool.migrate_remote_dialog_sp")
            if(!hasMigrated) {
                val flutterConfig = FlutterPrefs
                for (setting in modelCache.settings) {
                    val modelStoreName = UserHelper.getUserKey(setting.code)
                    val modelState = PopupStore.getObject(modelStoreName) as DialogRuleRecordModel?
                    if(modelState != null){
                        // The key is code plus suffix with no separator, so code id.home_pt_dialog
                        // gives id.home_pt_dialoglastAppearanceTimeMs; lastShownAt is scaled by
                        // 1000, so a stored 5 is written as 5000.
                        flutterConfig.put(setting.code + "lastAppearanceTimeMs", modelState.lastShownAt * 1000)
                        flutterConfig.put(setting.code + "appearanceTimes", modelState.shownTimes)
                    }
                }
                AdminConfig.put("flutter.bool.migrate_remote_dialog_sp", true)
            }
            // Emitting the cache before the fetch gives listeners a value at once; a successful
            // fetch emits again with fresh data.
            PopupSettingsStreamHandler.popupSettingsSubject.onNext(modelCache)
        }
        ApiManager.client().createApi(PopupSettingsApi::class.java, ApiExecutionType.RxJava2)
            .getPopupSettings()
            .observeOn(RxSchedulers.main())
            .subscribe(
                PopupSettingsSubscriber()
            )
    }

    class UserLoginSubscriber : SimpleObserver<User>() {
        override fun onNext(user: User) {
            super.onNext(user)
            // Emissions while logged out do nothing.
            if (UserHelper.isLogin()) {
                HomeDialogManager.applyPopupSettings()
                HomeDialogManager.migrateLocalDialogs()
            }
        }
    }

    class PopupSettingsSubscriber : SimpleSingleObserver<Response<PopupSettingsResponseModel>>() {
        override fun onSuccess(value: Response<PopupSettingsResponseModel>) {
            super.onSuccess(value)
            val resp = value.body()
            // A null body is ignored and the old cache stays; otherwise the response is emitted
            // first, then cached under the same per-user key applyPopupSettings reads.
            if (resp != null) {
                PopupSettingsStreamHandler.popupSettingsSubject.onNext(resp)
                PopupStore.putObject(UserHelper.getUserKey("guide.object.user_popup_config"), resp)
            }
        }
    }

}
