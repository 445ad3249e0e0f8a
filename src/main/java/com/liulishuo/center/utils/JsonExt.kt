package com.liulishuo.center.utils

import com.google.gson.Gson
import com.liulishuo.center.helper.UserHelper
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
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

/** The user-scoped key of a value shared with the Flutter side; the same as [toUserKey]. */
fun flutterKey(key: String): String = key.toUserKey()

/** Reads a flat JSON object into a map of strings; input that fails to parse yields an empty map. */
fun String.parseJsonToMap(): Map<String, String> =
    try {
        Gson().fromJson<Map<String, String>>(this, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyMap()
    }

fun Map<String, String>.toJsonString(): String = Gson().toJson(this)

/** The list as a JSON array text, e.g. ["a","b"]. */
fun List<*>.toJsonArray(): String = JSONArray(this).toString()
