/*
 * Supplies the rows of a settings screen and keeps the state of the daily study reminder row. Each
 * SettingConfig pairs a SettingType with a title string resource. The companion builds the ordered
 * row list, with MODULE_TITLE entries acting as section headers. FeatureFlags.isAltSettingsEnabled
 * picks one of two variants for every companion function: the alternate list drops HELP_CENTER and
 * RATE_US, and the step ids and max level change with it. The UI calls refreshReminder to re-read
 * the reminder fields from SettingsSyncManager and the system notification setting.
 */
package com.liulishuo.lingochamp.mine.model

import com.liulishuo.center.utils.FeatureFlags
import androidx.core.app.NotificationManagerCompat
import app.build.AppContextHolder
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.mine.R

class SettingConfig(val type: SettingType, title: Int) : BaseSettingItem(title) {

    enum class SettingType {
        MODULE_TITLE,
        LINGOCHAMP_ID,
        PROFILE_SETTING,
        MY_ACCOUNT,
        MY_STUDY_PLAN,
        DAILY_STUDY_REMINDER,
        HELP_CENTER,
        SEND_FEEDBACK,
        RATE_US,
        CLEAR_CACHE,
        ABOUT,
        TERMS,
        PRIVACY,
        LOGOUT,
        VERSION
    }

    /**
     * Each function checks the flag on every call rather than caching it, so callers get the
     * variant for the flag's current value.
     */
    companion object {
        /**
         * Returns 11 when the alternate flag is on and 13 otherwise; nothing here derives these
         * numbers from the lists below.
         */
        fun getGoalMaxLevel(): Int = if (FeatureFlags.isAltSettingsEnabled()) {
            11
        } else {
            13
        }

        /**
         * The values match positions in getSettingItems' list for the same flag. For example, 12
         * in the default list and 10 in the alternate list are both the "other" MODULE_TITLE,
         * because the alternate list has two fewer rows before it. Adding or removing rows changes
         * which rows these numbers match.
         */
        fun getGoalStepIds(): List<Int> = if (FeatureFlags.isAltSettingsEnabled()) {
            listOf(3, 5, 8, 10, 15, 16)
        } else {
            listOf(3, 5, 8, 12, 17, 18)
        }

        /**
         * The values also match positions in getSettingItems: 11 is RATE_US in the default list,
         * and 9 is SEND_FEEDBACK in the alternate list. The last three values in each variant are
         * the PRIVACY, LOGOUT and VERSION rows.
         */
        fun getLevelStepIds(): List<Int> = if (FeatureFlags.isAltSettingsEnabled()) {
            listOf(2, 4, 7, 9, 14, 15, 16)
        } else {
            listOf(2, 4, 7, 11, 16, 17, 18)
        }

        /**
         * Builds a new list and new SettingConfig objects on every call, so reminder fields set on
         * earlier items are not carried over. Row order is display order, and a MODULE_TITLE
         * starts each section.
         */
        fun getSettingItems(): List<SettingConfig> = if (FeatureFlags.isAltSettingsEnabled()) {
            listOf(
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_profile),
                SettingConfig(SettingType.LINGOCHAMP_ID, R.string.mine_profile_item_lingochamp_id),
                SettingConfig(SettingType.PROFILE_SETTING, R.string.mine_profile_settings_title),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_account),
                SettingConfig(SettingType.MY_ACCOUNT, R.string.mine_profile_my_account),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_study),
                SettingConfig(SettingType.MY_STUDY_PLAN, R.string.mine_settings_study_plan),
                SettingConfig(SettingType.DAILY_STUDY_REMINDER, R.string.mine_settings_daily_remind),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_contact),
                SettingConfig(SettingType.SEND_FEEDBACK, R.string.mine_settings_send_feedback),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_other),
                SettingConfig(SettingType.CLEAR_CACHE, R.string.mine_settings_clear_cache),
                SettingConfig(SettingType.ABOUT, R.string.mine_settings_about),
                SettingConfig(SettingType.TERMS, R.string.mine_settings_terms_of_use),
                SettingConfig(SettingType.PRIVACY, R.string.mine_settings_privacy_policy),
                SettingConfig(SettingType.LOGOUT, R.string.mine_profile_sign_out),
                SettingConfig(SettingType.VERSION, R.string.mine_settings_version)
            )
        } else {
            listOf(
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_profile),
                SettingConfig(SettingType.LINGOCHAMP_ID, R.string.mine_profile_item_lingochamp_id),
                SettingConfig(SettingType.PROFILE_SETTING, R.string.mine_profile_settings_title),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_account),
                SettingConfig(SettingType.MY_ACCOUNT, R.string.mine_profile_my_account),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_study),
                SettingConfig(SettingType.MY_STUDY_PLAN, R.string.mine_settings_study_plan),
                SettingConfig(SettingType.DAILY_STUDY_REMINDER, R.string.mine_settings_daily_remind),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_contact),
                SettingConfig(SettingType.HELP_CENTER, R.string.mine_settings_help_center),
                SettingConfig(SettingType.SEND_FEEDBACK, R.string.mine_settings_send_feedback),
                SettingConfig(SettingType.RATE_US, R.string.mine_settings_rate_us),
                SettingConfig(SettingType.MODULE_TITLE, R.string.mine_settings_other),
                SettingConfig(SettingType.CLEAR_CACHE, R.string.mine_settings_clear_cache),
                SettingConfig(SettingType.ABOUT, R.string.mine_settings_about),
                SettingConfig(SettingType.TERMS, R.string.mine_settings_terms_of_use),
                SettingConfig(SettingType.PRIVACY, R.string.mine_settings_privacy_policy),
                SettingConfig(SettingType.LOGOUT, R.string.mine_profile_sign_out),
                SettingConfig(SettingType.VERSION, R.string.mine_settings_version)
            )
        }
    }

    /**
     * True only when the user has the study reminder turned on and the app can currently post
     * notifications. If either is off, the row shows as disabled.
     */
    var reminderEnabled: Boolean = false

    /**
     * Holds the raw value from SettingsSyncManager.getStudyDailyRemindAt, stored without any
     * conversion.
     */
    var reminderTime = 0

    /**
     * Cleared by every refreshReminder call on a reminder row. Nothing in this class sets it to
     * true.
     */
    var reminderPending = false

    /**
     * Does nothing for rows other than DAILY_STUDY_REMINDER, so calling it on every item in the
     * list is harmless.
     */
    fun refreshReminder() {
        if (type == SettingType.DAILY_STUDY_REMINDER) {
            reminderEnabled = SettingsSyncManager.isStudyDailyRemind() &&
                NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
            reminderTime = SettingsSyncManager.getStudyDailyRemindAt()

            reminderPending = false
        }
    }
}
