/*
 * Keeps the current app user as a process-wide singleton, loading it from UserHelper2 on first
 * access and using an empty User if loading throws. Login, logout, token refresh and profile edits
 * replace the in-memory user and persist it through UserHelper2. They also announce the change on
 * two Rx subjects: one carries the User, the other the kind of change. While a guest response is
 * set, its token takes precedence over the user's, and token refreshes arrive as EventBus
 * UserHolder events.
 */
package com.liulishuo.center.helper

import app.build.AppContextHolder
import app.build.RxSchedulers

import com.liulishuo.center.db.DirtyBodyDatabase
import com.liulishuo.center.model.InitGuestResModel
import com.liulishuo.model.user.AgeRange
import com.liulishuo.model.user.Gender
import com.liulishuo.model.user.User
import com.liulishuo.model.user.UserInfoModel

import analytics.SensorsTracker
import analytics.UmsTracker

import app.util3.DateUtils
import app.logging.CenterLog
import app.user.UserHelper2
import plugin.PluginRegistry
import user.UserHolder
import api.ApiManager
import lifecycle.ActivityTracker
import app.account.AccountModule

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object UserHelper {

    /**
     * setUser picks Login or Logout from the new user's login flag, not from whether a user was
     * passed in.
     */
    enum class UserChangeType {
        Login, Logout, Bootstrap, UpdateUserInfo, TokenChanged,
    }

    private var guestRes: InitGuestResModel? = null

    val guestRes1: InitGuestResModel?
        get() = guestRes

    val loginName: String
        get() = user.login

    /**
     * Scopes a storage key to the login name, e.g. login "abc" and key "score" give "abc_score".
     */
    fun keyForUser(key: String): String {
        return loginName + "_" + key
    }

    val accessToken: String
        get() {
            // A non-empty guest token wins; otherwise ApiManager's user token is used, or "" when
            // there is none.
            val token = guestRes?.accessToken ?: ""
            return if (token.isEmpty()) {
                ApiManager.getUser()?.accessToken ?: ""
            } else token
        }

    /**
     * These are PublishSubjects, so subscribers see only later events; they are declared above
     * user so they exist when its initializer emits.
     */
    val userSubject: Subject<User> = PublishSubject.create<User>()
    val changeSubject: Subject<UserChangeType> = PublishSubject.create<UserChangeType>()

    @get:JvmStatic
    var user: User = try {
        UserHelper2.getUser().apply {
            // A stored user without isFullNewRegister takes its isNewRegister value.
            if (isFullNewRegister == null) {
                isFullNewRegister = isNewRegister
            }
        }
    } catch (e: Exception) {
        CenterLog.logInfo("UserHelper", "get user failed ${e.message}, use empty user")
        User()
    }.apply {
        ApiManager.setUser(this)
        userSubject.onNext(this)
        changeSubject.onNext(UserChangeType.Bootstrap)
        // Lets onTokenRefreshed receive UserHolder events; this runs once, at first
        // initialization.
        EventBus.getDefault().register(this@UserHelper)
    }
        private set

    /**
     * 是否是 2C 用户
     *
     * @return 如果是 2C 用户返回 true, 否则返回 false
     */
    val isTwoCAccount: Boolean
        get() = user.is2CAccount()

    /**
     * Explicit JVM names keep these functions from clashing with the getters generated for the
     * same-named properties.
     */
    @JvmName("changeSubjectOf")
    fun getChangeSubject(): Subject<UserChangeType> {
        return changeSubject
    }

    @JvmName("userSubjectOf")
    fun getUserSubject(): Subject<User> {
        return userSubject
    }

    // The call forms that the rest of the app uses for the properties of this object.
    val instance: UserHelper
        get() = this

    @JvmName("loginNameOf")
    fun getLoginName(): String = loginName

    @JvmName("userOf")
    fun getUser(): User = user

    @JvmName("accessTokenOf")
    fun getAccessToken(): String = accessToken

    @JvmName("twoCAccountOf")
    fun isTwoCAccount(): Boolean = isTwoCAccount

    @JvmName("loggedInOf")
    fun isLoggedIn(): Boolean = isLoggedIn

    fun isLogin(): Boolean = isLoggedIn

    @JvmName("youngAdultOf")
    fun isYoungAdult(): Boolean = isYoungAdult

    @JvmName("femaleUserOf")
    fun isFemaleUser(): Boolean = isFemaleUser

    fun getUserId(): String = user.id

    fun getUserKey(key: String): String = keyForUser(key)

    fun observeUser(): Subject<User> = userSubject

    fun getGuestRes(): InitGuestResModel? = guestRes

    /**
     * 是否是年龄在 18 至 54 岁之间的 2C 用户
     *
     * @return 如果是该年龄段的 2C 用户返回 true, 否则返回 false
     */
    val isYoungAdult: Boolean
        get() {
            val userInfoModel: UserInfoModel? = user.userInfoModel
            // A missing info model counts as unknown age, so only the four buckets from 18 to 54
            // give true.
            val ageRange = userInfoModel?.ageRange ?: AgeRange.UNKNOWN_AGE
            return isTwoCAccount &&
                (
                    ageRange === AgeRange.A18_24 ||
                        ageRange === AgeRange.A25_34 ||
                        ageRange === AgeRange.A35_44 ||
                        ageRange === AgeRange.A45_54
                    )
        }

    val isFemaleUser: Boolean
        get() {
            val userInfoModel: UserInfoModel? = user.userInfoModel
            // Gender is compared by id; a missing info model counts as unknown and gives false.
            val gender = userInfoModel?.gender ?: Gender.UNKNOWN.genderId
            return isTwoCAccount && gender == Gender.FEMALE.genderId
        }

    val isLoggedIn: Boolean
        get() = user.isLogin

    val isNewlyRegistered: Boolean
        get() = DateUtils.isSameDay(System.currentTimeMillis(), user.registerAtSec * 1000)

    fun setGuestRes(guestRes: InitGuestResModel?) {
        this.guestRes = guestRes
    }

    /**
     * Only updates memory and storage; callers emit on the subjects themselves.
     */
    private fun saveUser(user: User) {
        this.user = user
        UserHelper2.saveUser(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenRefreshed(userHolder: UserHolder) {
        // Subscribers are notified before saveUser runs, so reading user in their callbacks still
        // returns the previous value.
        userSubject.onNext(userHolder.user)
        changeSubject.onNext(UserChangeType.TokenChanged)
        saveUser(userHolder.user)
    }

    fun setUser(user: User?) {
        var newUser: User? = user
        CenterLog.logDebug("UserHelper", "set user $user")
        if (newUser != null) {
            SensorsTracker.login2(newUser.login)
            // With the guest response cleared, accessToken falls back to the logged-in user's
            // token.
            guestRes = null
        } else {
            // A null user means logout: an empty User takes its place while module state is
            // cleared on the io scheduler, and the main-thread follow-up runs only if a bottom
            // activity exists.
            newUser = User().apply {
                // 登出时在后台清理各模块的用户状态
                Single.create<Boolean> { emitter ->
                    UmsTracker.reset()
                    PluginRegistry.getLearn().logout()
                    PluginRegistry.getVideoCourse().logout()
                    DirtyBodyDatabase.clearInstance()
                    AccountModule.instance.clearAll()
                    PluginRegistry.getNotification().registerNotification(AppContextHolder.getContext())
                    PluginRegistry.getReport().clearReportCache()
                    emitter.onSuccess(true)
                }
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .subscribe { _, _ ->
                        PluginRegistry.getApp().isAppInstalled(ActivityTracker.getBottomActivity() ?: return@subscribe)
                    }
            }
        }
        this.user = newUser
        ApiManager.setUser(this.user)
        saveUser(this.user)
        userSubject.onNext(this.user)
        changeSubject.onNext(if (isLoggedIn) UserChangeType.Login else UserChangeType.Logout)
    }

    fun updateUser(user: User) {
        // Unlike setUser, this neither hands the user to ApiManager nor emits on userSubject.
        saveUser(user)
        changeSubject.onNext(UserChangeType.UpdateUserInfo)
    }

    fun updateUserInfo(userInfo: UserInfoModel) {
        // An existing info model is updated in place via copyTo; otherwise the given one is
        // adopted.
        user.userInfoModel?.apply {
            userInfo.copyTo(this)
        } ?: run { user.userInfoModel = userInfo }
        // Nick and avatar follow the info model when it has them and keep their old values
        // otherwise.
        user.nick = user.userInfoModel?.nick ?: user.nick
        user.avatar = user.userInfoModel?.avatar ?: user.avatar
        saveUser(user)
        changeSubject.onNext(UserChangeType.UpdateUserInfo)
    }
}
