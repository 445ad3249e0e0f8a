/*
 * Defines the step that turns fetched raw text into an AppConfigRoot, with a Gson-based converter
 * as the shared default.
 */
package com.liulishuo.appconfig.core

import com.google.gson.JsonParseException
import org.json.JSONException

/**
 * 请自定义协议转换器
 */
interface ConfigConverter {
    @Throws(JSONException::class, JsonParseException::class)
    fun convert(raw: String?): AppConfigRoot

    companion object {
        @JvmField
        val DEFAULT: ConfigConverter = GsonConverter()
    }
}
