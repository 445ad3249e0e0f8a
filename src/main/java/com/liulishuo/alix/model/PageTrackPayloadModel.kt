/*
 * Turns a JSON object into a page tracking payload. The event_def_id field becomes eventRefId, and
 * every other top-level field is copied into a string map of params.
 */
package com.liulishuo.alix.model

import com.liulishuo.brick.util.JsonUtils
import java.io.Serializable
import java.util.HashMap
import org.json.JSONObject

data class PageTrackPayloadModel(var eventRefId: String, var paramsMap: HashMap<String, String>) :
    JSParamsModel(), Serializable {
    companion object {
        // 对未知字段均采用写入params的做法
        fun parse(jsonParam: JSONObject): PageTrackPayloadModel {
            val eventRefId = JsonUtils.getString(jsonParam, "event_def_id")
            // Removing the key here changes the caller's JSONObject and keeps the id out of
            // paramsMap.
            jsonParam.remove("event_def_id")

            val paramsMap = HashMap<String, String>()

            // For example, {"event_def_id":"e1","page":"home"} gives eventRefId "e1" and params
            // {page=home}.
            jsonParam.keys().forEach { p ->
                paramsMap[p] = jsonParam.getString(p)
            }

            return PageTrackPayloadModel(eventRefId, paramsMap)
        }
    }
}
