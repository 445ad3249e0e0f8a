package app.account

import logging.Logger2
import app.prefs.AbstractPrefs
import com.liulishuo.center.helper.UserHelper

/**
 * [UserScopedPrefs] : user pref keys end with "&" + loginName.
 * when loginName changed, the key suffix changed accordingly.
 * eg ,
 *      put('a -> value) , put('b -> 2) in to UserScopedPrefs
 *      internally, key is
 *      a&loginName ->value
 *      b&loginName -> 2
 *      when loginName become newLoginName
 *      this key change to
 *      a&newLoginName ->value
 *      b&newLoginName -> 2
 */
open class UserScopedPrefs(spName: String) : AbstractPrefs(spName) {

    open fun isUserScoped(): Boolean = true

    override fun prefixKey(key: String?): String {
        // A null key always maps to "", whether or not the prefs are user scoped.
        if (!isUserScoped() || key == null) {
            return key ?: ""
        } else {
            val loginName = UserHelper.getLoginName()
            // With no login name the raw key is used, so values written before login are not tied
            // to any user.
            return if (loginName.isEmpty()) {
                key
            } else {
                // For example, key "a" with login "bob" becomes "a&bob". Passing "a&bob" again is
                // left as it is, so the suffix is never doubled.
                if (key.contains("&$loginName")) {
                    // key already carries the login name suffix
                    Logger2.logFormat(this, "already pre Deal? %s %s", key, loginName)
                    return key
                } else {
                    return key + "&" + loginName
                }
            }
        }
    }
}
