/*
 * Keeps the user's study reminder and level id settings in account preferences and syncs them with
 * the server. When the user-change subject fires for a logged-in user, the settings are fetched
 * and written locally, and notifications are registered again if the reminder values changed.
 * uploadSettings sends a new level id and stores it only after the server accepts it, and writing
 * a different level id posts LevelIdChangedEvent.
 */
package com.liulishuo.center.utils

import android.annotation.SuppressLint
import app.account.AccountModule
import app.build.AppContextHolder
import app.build.RxSchedulers
import logging.logDebug
import com.liulishuo.center.api.UserSettingsApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.common.SettingsModel
import event.LevelIdChangedEvent
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry

object SettingsSyncManager {

    /**
     * Exposes the singleton as a static field for Java callers.
     */
    @JvmField
    val instance: SettingsSyncManager = this

    /**
     * Runs on first access to this object, so user changes before that access are not observed.
     */
    init {
        UserHelper.changeSubject.subscribe { onUserChanged(it) }
    }

    private fun onUserChanged(type: UserHelper.UserChangeType) {
        if (UserHelper.isLoggedIn()) {
            UserSettingsApi.getSettingsForLanguage()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(::onSettingsFetched)
        }
    }

    /**
     * Falls back to 3600 * 9 = 32400 only when the key is absent; a stored 0 is returned as 0.
     */
    fun getStudyDailyRemindAt(): Int {
        val key = "setting.int.study_daily_remind_at"
        return if (AccountModule.instance.contains(key)) {
            AccountModule.instance.getInt(key)
        } else {
            3600 * 9
        }
    }

    fun isStudyDailyRemind(): Boolean {
        return AccountModule.instance.getBoolean("setting.bool.study_daily_remind")
    }

    /**
     * An empty stored string stands for no level id and is returned as null.
     */
    fun getForuLevelId(): String? {
        val result = AccountModule.instance.getString("discover.string.foru_level_id", "")
        return if (result.isNotEmpty()) result else null
    }

    fun setDurationGoal(goal: Int) {
        PluginRegistry.getLearn().setLearnTab(goal)
    }

    fun setStudyDailyRemindAt(value: Int) {
        AccountModule.instance.putAsync("setting.int.study_daily_remind_at", value)
    }

    fun setStudyDailyRemind(value: Boolean) {
        AccountModule.instance.putAsync("setting.bool.study_daily_remind", value)
    }

    fun setFetchedDurationGoal(value: Boolean) {
        AccountModule.instance.putAsync("setting.bool.fetched_duration_goal", value)
    }

    fun setForuLevelId(value: String?) {
        // Read before the write; the event is posted whenever the argument differs from this
        // value, which is null when nothing is stored.
        val prev = getForuLevelId()
        AccountModule.instance.putAsync("discover.string.foru_level_id", value ?: "")
        if (prev != value) {
            EventBus.getDefault().post(LevelIdChangedEvent())
        }
    }

    private fun onSettingsFetched(model: SettingsModel, err: Throwable?) {
        if (err != null) {
            logDebug(this, "update settings failed", err)
        } else {
            // Computed before the writes below, since afterwards the stored values would already
            // equal the fetched ones; a null fetched value also counts as a change.
            val remindChanged = isStudyDailyRemind() != model.studyDailyRemind ||
                getStudyDailyRemindAt() != model.studyDailyRemindAt
            setStudyDailyRemind(model.studyDailyRemind ?: false)
            setStudyDailyRemindAt(model.studyDailyRemindAt ?: 0)
            setForuLevelId(model.levelId ?: "")

            // Refresh only when the stored values differ from the fetched ones
            if (remindChanged) {
                PluginRegistry.getNotification().registerNotification(AppContextHolder.getAppContext())
            }
        }
    }

    /**
     * Unlike a fetch, only non-null fields are written, and absent ones keep their stored values.
     */
    fun applySettings(value: SettingsModel) {
        value.studyDailyRemind?.let { setStudyDailyRemind(it) }
        value.studyDailyRemindAt?.let { setStudyDailyRemindAt(it.toInt()) }
        value.levelId?.let { setForuLevelId(it) }
    }

    @SuppressLint("CheckResult")
    fun uploadSettings(levelId: String) {
        val model = SettingsModel(
            studyDailyRemind = isStudyDailyRemind(),
            studyDailyRemindAt = getStudyDailyRemindAt(),
            levelId = levelId
        )

        UserSettingsApi.updateSettingsForLanguage(model)
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ onLevelIdSaved(levelId, it) }, ::ignoreError)
    }

    private fun onLevelIdSaved(levelId: String, @Suppress("UNUSED_PARAMETER") model: BaseResponseModel) {
        setForuLevelId(levelId)
    }

    private fun ignoreError(err: Throwable) {
    }
}
