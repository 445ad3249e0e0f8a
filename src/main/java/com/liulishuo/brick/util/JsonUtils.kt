package com.liulishuo.brick.util

import org.json.JSONObject

/** Null-safe reads from a JSONObject: a missing or mistyped key gives the default. */
object JsonUtils {
    @JvmStatic
    @JvmOverloads
    fun getString(json: JSONObject?, key: String, default: String = ""): String =
        json?.optString(key, default) ?: default

    @JvmStatic
    @JvmOverloads
    fun getBoolean(json: JSONObject?, key: String, default: Boolean = false): Boolean =
        json?.optBoolean(key, default) ?: default

    @JvmStatic
    @JvmOverloads
    fun getInt(json: JSONObject?, key: String, default: Int = 0): Int =
        json?.optInt(key, default) ?: default
}
