package com.liulishuo.center.utils

import com.google.gson.Gson
import com.liulishuo.center.helper.UserHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * Copies only top-level keys: nested values stay JSONObject or JSONArray, and JSON null stays
 * JSONObject.NULL. Input that fails to parse yields an empty map.
 */
fun String.toJsonMap(): Map<String, Any> {
    try {
        val obj = JSONObject(this)
        val keys = obj.keys()
        val map = HashMap<String, Any>()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val value = obj[key]
            map[key] = value
        }
        return map
    } catch (e: JSONException) {
        e.printStackTrace()
        return HashMap()
    }
}

fun Any.toJson(): String {
    // A new Gson is created on every call.
    return Gson().toJson(this)
}

fun String.toUserKey(): String {
    return UserHelper.keyForUser(this)
}
