/*
 * Holds an account's tokens and profile, and works out status from them. Study and interest
 * language come from userInfoModel's current language and default to "EN". Login and token
 * validity are read again from refreshToken and expiresAtSec on every access. A String extension
 * maps names to Lang.Enum with a fallback.
 */
package com.liulishuo.model.user

import android.util.Base64
import app.prefs.AdminConfig
import com.liulishuo.model.premium.InterestLanguage
import enums.Lang

data class User(
        var accessToken: String = "",
        val expiresAtSec: String = "",
        var refreshToken: String = "",
        val login: String = "",
        var nick: String? = null,
        var avatar: String? = null,
        var isFullNewRegister: Boolean? = null,
        var userInfoModel: UserInfoModel? = null,
        @Deprecated("Use isFullNewRegister instead")
        var isNewRegister:Boolean = false,
        var registerAtSec: Long = 0,
        val id: String = "") {

    @Transient
    var neoId: Long = 0
        get() {
            // Zero means "not computed yet", so an id that fails to decode or decodes to 0 is
            // decoded again on every read.
            if (field == 0L) {
                field = getNeoId(id)
            }
            return field
        }

    /** The language the user studies (same as getStudyLanguage()). */
    val studyLanguage: String
        @JvmName("studyLanguageValue") get() = getStudyLanguage()

    var interestLanguage: InterestLanguage = InterestLanguage.EN
        get() = InterestLanguage.safeValueOf(userInfoModel?.userLang?.currLang ?: "EN")
        private set

    @Transient
    var isEnglish:Boolean = false
        get() = getStudyLanguage() == "EN"
        private set

    @Transient
    var isGuestUser:Boolean = false
        get() = userInfoModel?.isGuest ?: false
        private set

    val isLogin: Boolean
        get() = refreshToken.isNotEmpty()

    var isTokenValid: Boolean = false
        get() {
            val now = System.currentTimeMillis() / 1000
            // A blank or non-numeric value, or one out of Int range, gives 0, so the token counts
            // as expired.
            val expireTime = expiresAtSec.toIntOrNull() ?: 0
            return expireTime > now
        }
        private set

    fun getStudyLanguage() = userInfoModel?.userLang?.currLang ?: "EN"

    fun is2CAccount():Boolean {
        // 2B不需要
        if (AdminConfig.store.getBoolean2("admin.bool.2b_account", false)) {
            return false
        }
        // A null userInfoModel or an empty orgCode counts as a 2C account.
        return userInfoModel?.orgCode.isNullOrEmpty()
    }

    // Decodes the Base64 id and reads its last 11 characters as a hex number; 0 on any failure
    private fun getNeoId(s: String): Long {
        var ret: Long = 0
        try {
            if (s.isNotEmpty()) {
                val raw = Base64.decode(s, Base64.DEFAULT)
                val sb = StringBuilder()
                for (b in raw) {
                    // Bytes become chars one by one, so any non-hex character makes toLong throw
                    // and the result is 0.
                    sb.append(b.toChar())
                }
                val str = sb.toString()
                val hexStr =
                        if (str.length > 11) str.substring(str.length - 11) else str
                ret = hexStr.toLong(16)
            }
        } catch (e: Exception) { // ignore
        }

        return ret
    }
}

fun String.toLangEnum(unknownValue: Lang.Enum = Lang.Enum.EN): Lang.Enum {
    return try {
        // valueOf needs the exact constant name, so a string like "en" returns unknownValue.
        Lang.Enum.valueOf(this)
    } catch(e: Exception) {
        unknownValue
    }
}
