package com.liulishuo.center.router

import android.net.Uri

/**
 * Builds a Flutter page route: the path, then the params as an encoded query string
 * (e.g. build("/home", mapOf("tab_name" to "page_me")) gives "/home?tab_name=page_me").
 * Null values are left out.
 */
object RouteBuilder {
    fun build(path: String, params: Map<String, String?>?): String {
        val query = params.orEmpty().filterValues { it != null }
            .entries.joinToString("&") { "${Uri.encode(it.key)}=${Uri.encode(it.value)}" }
        return if (query.isEmpty()) path else "$path?$query"
    }
}
