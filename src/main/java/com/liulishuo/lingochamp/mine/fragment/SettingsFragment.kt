/*
 * bindRows rebuilds the list from SettingConfig.getSettingItems(). For each item it refreshes the
 * reminder state, inflates a title layout for MODULE_TITLE or a row layout otherwise, fills the
 * value from valueOf, and makes non-title rows call onItemClick. onItemClick dispatches on the
 * item type. Toggling the reminder and clearing the cache rebuild the rows in place, while logging
 * out clears the user and closes the host.
 */
package com.liulishuo.lingochamp.mine.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.build.BuildInfo
import app.util3.setDebouncedClickListener
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.activity.EditProfileActivity
import com.liulishuo.lingochamp.mine.activity.RateUsActivity
import com.liulishuo.lingochamp.mine.model.SettingConfig
import com.liulishuo.lingochamp.mine.model.SettingConfig.SettingType
import com.liulishuo.model.common.SettingsModel
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.utils.WebUtils
import plugin.PluginRegistry

/**
 * The old native settings screen: the rows of SettingConfig.getSettingItems() in sections, each
 * opening the same targets the Flutter settings page uses.
 */
class SettingsFragment : BaseFragment() {

    companion object {
        fun instance() = SettingsFragment()
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_setting_list

    override fun onLazyInit() {
        super.onLazyInit()
        bindRows()
    }

    private fun bindRows() {
        val container = findViewByIdTyped<LinearLayout>(R.id.ll_setting_items)
        container.removeAllViews()
        // Items are re-read on every rebuild, so the order and content follow whatever
        // SettingConfig returns at that moment.
        SettingConfig.getSettingItems().forEach { item ->
            item.refreshReminder()
            // Title rows use a different layout, which may lack the value view.
            val layout = if (item.type == SettingType.MODULE_TITLE) R.layout.mine_item_setting_title else R.layout.mine_item_setting_row
            val row = LayoutInflater.from(container.context).inflate(layout, container, false)
            row.findViewById<TextView>(R.id.tv_setting_title).setText(item.titleRes)
            // The lookup is nullable because a title layout may have no value view; in that case
            // no value is set.
            row.findViewById<TextView?>(R.id.tv_setting_value)?.text = valueOf(item)
            // Title rows get no click listener.
            if (item.type != SettingType.MODULE_TITLE) {
                row.setDebouncedClickListener { onItemClick(item) }
            }
            container.addView(row)
        }
    }

    private fun valueOf(item: SettingConfig): String = when (item.type) {
        SettingType.LINGOCHAMP_ID -> UserHelper.getLoginName()
        SettingType.VERSION -> BuildInfo.getAppVersion()
        // Seconds since midnight, e.g. 73800 shows 20:30.
        SettingType.DAILY_STUDY_REMINDER -> if (item.reminderEnabled) {
            // Hours come from /3600 and minutes from /60 % 60; leftover seconds are dropped, e.g.
            // 3659 shows 01:00.
            String.format("%02d:%02d", item.reminderTime / 3600, item.reminderTime / 60 % 60)
        } else {
            getString(R.string.mine_settings_off)
        }
        else -> ""
    }

    private fun onItemClick(item: SettingConfig) {
        val activity = getHostActivity()
        // Types not listed here, such as MODULE_TITLE, LINGOCHAMP_ID and VERSION, fall to the
        // empty else and do nothing.
        when (item.type) {
            SettingType.PROFILE_SETTING -> startActivity(Intent(activity, EditProfileActivity::class.java))
            SettingType.MY_STUDY_PLAN -> PluginRegistry.getStudyPlan().showStudyPlanDialog(activity)
            SettingType.DAILY_STUDY_REMINDER -> {
                // Toggles the reminder; MinePlugin.saveSettings stores it on the server and then
                // reschedules the alarm.
                val enabled = !SettingsSyncManager.isStudyDailyRemind()
                // The local flag is flipped from its current stored value, so each click
                // alternates on and off.
                SettingsSyncManager.setStudyDailyRemind(enabled)
                PluginRegistry.getMine().saveSettings(activity, SettingsModel(enabled))
                // Rebuilding re-runs refreshReminder and valueOf, so the reminder row's text is
                // read again.
                bindRows()
            }
            // Both help entries go to the same Zendesk call and differ only by path.
            SettingType.HELP_CENTER -> PluginRegistry.getZendesk().openZendeskHelp(activity, "/zendesk/categories")
            SettingType.SEND_FEEDBACK -> PluginRegistry.getZendesk().openZendeskHelp(activity, "/zendesk/feedback")
            SettingType.RATE_US -> RateUsActivity.Launcher.launch(activity)
            SettingType.CLEAR_CACHE -> {
                // Removes the app cache directory together with everything under it.
                activity.cacheDir.deleteRecursively()
                // Rows are rebuilt only while the fragment still has a view.
                view?.let { bindRows() }
            }
            SettingType.ABOUT -> WebUtils.openInBrowser(activity, LCAppConfig.WebUrls.wwwUrl())
            SettingType.TERMS -> WebUtils.openInBrowser(activity, LCAppConfig.WebUrls.termsOfUseUrl())
            SettingType.PRIVACY -> WebUtils.openInBrowser(activity, LCAppConfig.WebUrls.policyUrl())
            SettingType.LOGOUT -> {
                // The signed-in user is cleared before the host activity closes.
                UserHelper.setUser(null)
                activity.finish()
            }
            else -> {}
        }
    }
}
