/*
 * Holds the parsed config that converters deserialize into, with JSON names bound by the
 * SerializedName annotations. Root reads web routes, API bases and per-platform extra values from
 * it, and a root built in code without arguments starts with empty maps rather than nulls.
 */
package com.liulishuo.appconfig.core

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

/**
 * 这是AppConfig的主root，作为Gson等解析的保存java实体类
 * 请要求服务端严格遵循这个schema，可以扩展但不能冲突
 */
data class AppConfigRoot(
    @SerializedName(value = "web_routes")
    var webRoutes: Map<String, WebRoute> = ConcurrentHashMap(),

    @SerializedName(value = "api_bases")
    var apiBases: Map<String, String> = ConcurrentHashMap(),

    /**
     * 以端类型（如common、android）为键区分各个端的特殊定义
     */
    @SerializedName(value = "extra")
    var extra: Map<String, Map<String, Any>> = ConcurrentHashMap(),

    @SerializedName(value = "meta")
    var meta: Map<String, String> = ConcurrentHashMap()
) {
    /**
     * Each named web route carries one url, which Root.resolveWebUrl can fill in with parameters.
     */
    data class WebRoute(
        @SerializedName(value = "url")
        var url: String
    )
}
