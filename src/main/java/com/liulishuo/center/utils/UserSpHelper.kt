/*
 * Stores per-user settings in AdminConfig by appending an underscore and the current login name to
 * each key. The same key therefore holds a separate value for each login.
 */
package com.liulishuo.center.utils

import app.prefs.AdminConfig
import com.liulishuo.center.helper.UserHelper

object UserSpHelper {
    fun getIntForUser(spKey: String): Int {
        return AdminConfig.instance.getInt2(buildUserKey(spKey))
    }

    fun getStringForUser(spKey: String): String {
        return AdminConfig.instance.getString2(buildUserKey(spKey))
    }

    fun getBooleanForUser(spKey: String): Boolean {
        return AdminConfig.instance.getBoolean2(buildUserKey(spKey))
    }

    fun putBooleanForUser(spKey: String, value: Boolean) {
        AdminConfig.instance.putAsync(buildUserKey(spKey), value)
    }

    fun buildUserKey(key: String): String {
        // For example, key "a" with login name "u1" becomes "a_u1".
        return key + "_" + UserHelper.getLoginName()
    }

    /**
     * 是否是新用户
     */
    fun isNewbie(): Boolean {
        return getBooleanForUser(KEY_IS_NEWBIE)
    }

    /**
     * 设置用户为新用户
     */
    fun setNewbie(newbie: Boolean) {
        putBooleanForUser(KEY_IS_NEWBIE, newbie)
    }

    private const val KEY_IS_NEWBIE = "login.boolean.user_in_newbbie"

    fun setNewbieForLogin(loginId: String, newbie: Boolean) {
        // Builds the key from the given loginId instead of the current login name, and writes with
        // put rather than putAsync.
        AdminConfig.instance.put(KEY_IS_NEWBIE + "_" + loginId, newbie)
    }

    /**
     * 设置foru的指导是否已经显示过了。
     */
    fun setForuGuideShown(shown: Boolean) {
        putBooleanForUser("guide.bool.showed_foru_guide", shown)
    }
}
