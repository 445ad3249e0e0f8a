/*
 * Sends incoming URIs to matching link entries and returns the matched link's type, or -1. Each
 * call scans a lazily built map keyed by link URI strings. An entry matches when isSameEndpoint
 * holds against its parsed key, and that link's route then receives the target's non-null query
 * parameters. Logged-out users get -1 before any matching.
 */
package com.liulishuo.center.router

import android.net.Uri
import app.build.AppContextHolder
import com.liulishuo.center.helper.UserHelper
import lifecycle.ActivityTracker
import plugin.PluginRegistry
import app.util3.isSameEndpoint

object LCRouter {

    private val linkMap: Map<String, LingochampLink> by lazy {
        val values = LingochampLink.values()
        val capacity = maxOf(values.size, 16)
        val tempMap: MutableMap<String, LingochampLink> = LinkedHashMap(capacity)
        values.forEach {
            tempMap[it.uri] = it
        }
        tempMap
    }

    /**
     * 路由操作
     */
    @JvmStatic
    fun route(target: Uri): Int {
        if (!UserHelper.isLoggedIn()) {
            //没有登录时,不允许跳转
            PluginRegistry.getApp().isAppInstalled(AppContextHolder.getContext())
            return -1
        }

        var type = -1 //路由类型
        // Every matching entry is routed, not just the first, and type ends as the last match's
        // type, in enum order because the map keeps insertion order.
        linkMap.forEach {
            val target0 = Uri.parse(it.key)
            if (target.isSameEndpoint(target0)) {
                val params = LinkedHashMap<String, String>()
                for (key in target.queryParameterNames) {
                    val value = target.getQueryParameter(key)
                    if (value != null) {
                        params[key] = value
                    }
                }
                val link = it.value
                link.route(params, target)
                type = link.type
            }
        }

        //没有匹配到路由且页面栈中只剩当前页面时，回到首页
        if (type == -1 && ActivityTracker.getStackSize() <= 1) {
            PluginRegistry.getHome().launchHomeActivity(AppContextHolder.getContext(), "page_learn", null, null, null)
        }
        return type
    }

    /**
     * 路由操作
     */
    @JvmStatic
    fun routeDeepLink(deepLink: String): Int {
        val target = Uri.parse(deepLink)
        return route(target)
    }
}
