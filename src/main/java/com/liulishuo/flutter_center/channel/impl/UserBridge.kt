/*
 * Bridges the user account between Flutter and the native side. Flutter reports login, logout,
 * profile, level and study-plan changes, which are written to UserHelper, SettingsSyncManager and
 * UserSpHelper. Flutter can also read the current user or ask the hosting activity to pick an
 * avatar. In the other direction, onChannelRead subscribes to UserHelper's change stream and
 * pushes each change back to Flutter as update_user_info. Every handler replies null at once, even
 * when the profile fetch started at login is still running.
 */
package com.liulishuo.flutter_center.channel.impl

import android.annotation.SuppressLint
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.tracking.AppsFlyerTracker
import com.liulishuo.center.api.UserPropertyApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.model.user.User
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.ui.fragment.BaseActivity
import analytics.UmsTracker
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import plugin.PluginRegistry

class UserBridge(activity: BaseActivity?, channel: MethodChannel) : FlutterChannelBridge(channel) {

    @FlutterFunction(name = METHOD_ON_LOGIN_SUCCESS)
    @SuppressLint("CheckResult")
    fun onLoginSuccess(result: MethodChannel.Result, user: User) {
        // Only a full new registration marks this login as a newbie.
        if (user.isFullNewRegister == true) {
            UserSpHelper.setNewbieForLogin(user.login, true)
        }

        UmsTracker.setUserId(user.login)

        // 设置用户登录态
        UserHelper.setUser(user)

        // The profile fetch runs on the io scheduler and is not awaited. On error, the user info
        // is simply left unchanged.
        UserPropertyApi.getApi()
            .getProfile()
            .subscribeOn(RxSchedulers.io())
            .subscribe { userInfo, error ->
                if (userInfo != null) {
                    UserHelper.updateUserInfo(userInfo)
                }
                // Registration is tracked after the fetch finishes, whether or not it succeeded,
                // so the login name and account type are read after the profile has had a chance
                // to update.
                if (user.isFullNewRegister == true) {
                    AppsFlyerTracker.trackRegistration(UserHelper.getLoginName(),
                        UserHelper.isTwoCAccount())
                }
            }
        // This reply is sent before the profile fetch completes.
        result.success(null)
    }

    @FlutterFunction(name = METHOD_LOGOUT)
    fun logout(result: MethodChannel.Result) {
        UserHelper.setUser(null)
        result.success(null)
    }

    @FlutterFunction(name = METHOD_GET_USER_INFO)
    fun getUserInfo(result: MethodChannel.Result) {
        result.success(UserHelper.getUser())
    }

    @FlutterFunction(name = METHOD_UPDATE_USER_INFO)
    fun updateUserInfo(result: MethodChannel.Result, user: User) {
        // Nick and avatar from the nested info override the top-level fields only when non-null.
        // For example, a nested nick "A" replaces the top-level nick, while a null nested nick
        // keeps it.
        val userInfo: UserInfoModel? = user.userInfoModel
        if (userInfo != null) {
            val nick: String? = userInfo.nick
            if (nick != null) {
                user.nick = nick
            }
            val avatar: String? = userInfo.avatar
            if (avatar != null) {
                user.avatar = avatar
            }
        }
        UserHelper.updateUser(user)
        result.success(null)
    }

    @FlutterFunction(name = METHOD_UPDATE_LEVEL)
    fun updateLevel(result: MethodChannel.Result, level: SingleStringFlutterBridgeModel) {
        SettingsSyncManager.setForuLevelId(level.result)
        result.success(null)
    }

    @FlutterFunction(name = METHOD_UPDATE_STUDY_PLAN)
    fun updateStudyPlan(result: MethodChannel.Result, studyPlan: SpPlanResponseModel) {
        // The remind flag and time are saved only when Flutter sent a non-null remind flag.
        studyPlan.studyDailyRemind?.let {
            studyPlan.studyDailyRemindAt
            SettingsSyncManager.setStudyDailyRemind(it)
            SettingsSyncManager.setStudyDailyRemindAt(studyPlan.studyDailyRemindAt)
        }
        // The reminder is rescheduled and the newbie flag is cleared on every call, even when no
        // remind flag was sent.
        PluginRegistry.getMine().scheduleDailyRemind(AppContextHolder.getContext())
        UserSpHelper.setNewbie(false)
        result.success(null)
    }

    @FlutterFunction(name = METHOD_UPDATE_PHOTO)
    fun updatePhoto(result: MethodChannel.Result) {
        // The avatar picker opens only if the activity is still alive and is a
        // BaseFlutterActivity. The reply is sent either way.
        if (mActivityRef?.get() is BaseFlutterActivity) {
            (mActivityRef?.get() as BaseFlutterActivity).chooseAvatar()
        }
        result.success(null)
    }

    @SuppressLint("CheckResult")
    override fun onChannelRead() {
        UserHelper.getChangeSubject()
            .observeOn(RxSchedulers.mainThread())
            .subscribe {
                updateUserInfoToFlutter(UserHelper.getUser())
            }
    }

    var mActivityRef: WeakReference<BaseActivity?>? = null

    fun updateUserInfoToFlutter(user: User) {
        // The user is serialized with the base class's converter before being sent to Flutter.
        methodChannel.invokeMethod(UPDATE_USER_INFO, converter.serialize(user))
    }

    companion object {
        const val UPDATE_USER_INFO = "update_user_info"
        const val BRIDGE_NAME = "com.lingochamp/user_info"
        const val METHOD_ON_LOGIN_SUCCESS = "onLoginSuccess"
        const val METHOD_GET_USER_INFO = "getUserInfo"
        const val METHOD_LOGOUT = "logout"
        const val METHOD_UPDATE_USER_INFO = "updateUserInfo"
        const val METHOD_UPDATE_LEVEL = "updateLevel"
        const val METHOD_UPDATE_STUDY_PLAN = "updateStudyPlan"
        const val METHOD_UPDATE_PHOTO = "updatePhoto"
    }

    init {
        // This runs after the property initializers, so it replaces the null assigned to
        // mActivityRef.
        mActivityRef = WeakReference(activity)
    }
}
