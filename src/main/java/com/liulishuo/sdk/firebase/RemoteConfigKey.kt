/*
 * Lists remote config keys with their local fallbacks. The companion builds a map from name to
 * default, and each key reads its current string through RemoteConfig.
 */
package com.liulishuo.sdk.firebase

import java.util.HashMap

enum class RemoteConfigKey(var defaultValue: Any) {
    b_presale_experiment("v1"),
    a_mkt_page("true"),
    go_market_page("")
    ;


    companion object {
        fun getAllDefaultValues(): Map<String, Any> {
            val map = HashMap<String, Any>()
            for (key in values()) {
                map[key.name] = key.defaultValue
            }
            return map
        }
    }
    fun getStringValue(): String {
        // The enum constant name is the lookup key, so renaming a constant changes which remote
        // value is read.
        return RemoteConfig.getRemoteConfig().getString(name)
    }
}
