/*
 * Parses raw JSON into AppConfigRoot with a new Gson per call, after rejecting null, empty or
 * whitespace-only input with a JSONException.
 */
package com.liulishuo.appconfig.core

import com.google.gson.Gson
import org.json.JSONException

class GsonConverter : ConfigConverter {
    @Throws(JSONException::class)
    override fun convert(raw: String?): AppConfigRoot {
        if (raw.isNullOrBlank()) {
            throw JSONException("Illegal raw string:$raw")
        }
        return Gson().fromJson(raw, AppConfigRoot::class.java)
    }
}
