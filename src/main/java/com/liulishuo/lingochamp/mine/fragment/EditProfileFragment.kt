/*
 * Builds one row per ProfileConfig into ll_setting_items, each with its title and current value.
 * Every row except AVATAR opens EditUserInfoActivity with a type string and the current user info.
 * When that activity returns RESULT_OK for request code 888, each config refreshes its value and
 * all rows are rebuilt.
 */
package com.liulishuo.lingochamp.mine.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.activity.EditUserInfoActivity
import com.liulishuo.lingochamp.mine.model.ProfileConfig
import com.liulishuo.ui.fragment.BaseFragment

/**
 * Profile rows (photo, name, gender, profession, interests) with their current values; a row
 * opens EditUserInfoActivity for that field, and the values are read again when it returns OK.
 */
class EditProfileFragment : BaseFragment() {

    companion object {
        fun instance() = EditProfileFragment()
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_setting_list

    override fun onLazyInit() {
        super.onLazyInit()
        bindRows()
    }

    private fun bindRows() {
        val container = findViewByIdTyped<LinearLayout>(R.id.ll_setting_items)
        // Clearing first lets bindRows run again without doubling the rows.
        container.removeAllViews()
        ProfileConfig.getAllConfigs().forEach { config ->
            val row = LayoutInflater.from(container.context).inflate(R.layout.mine_item_setting_row, container, false)
            row.findViewById<TextView>(R.id.tv_setting_title).setText(config.titleRes)
            // A null value shows as empty text.
            row.findViewById<TextView>(R.id.tv_setting_value).text = config.valueText.orEmpty()
            // The string selects the editor EditUserInfoActivity shows; NICK_NAME maps to "name",
            // the key NickNameFragment serves. The when covers every ProfileType, so adding a type
            // fails to compile until it is mapped here.
            val type = when (config.type) {
                ProfileConfig.ProfileType.NICK_NAME -> "name"
                ProfileConfig.ProfileType.GENDER -> "gender"
                ProfileConfig.ProfileType.PROFESSION -> "profession"
                ProfileConfig.ProfileType.INTERESTS -> "interest"
                ProfileConfig.ProfileType.AVATAR -> null
            }
            // AVATAR maps to null and so gets no click listener; its row is display-only.
            if (type != null) {
                row.setDebouncedClickListener {
                    // The user info is read at click time, so the editor starts from the latest
                    // values.
                    EditUserInfoActivity.start(this, type, UserHelper.user.userInfoModel)
                }
            }
            container.addView(row)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 888 is EditUserInfoActivity's request code.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK && view != null) {
            // Values are refreshed before bindRows because bindRows reads each config's valueText;
            // the view check above keeps bindRows from touching views that are gone.
            ProfileConfig.getAllConfigs().forEach { it.refreshValue() }
            bindRows()
        }
    }
}
