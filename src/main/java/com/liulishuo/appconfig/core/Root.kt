/*
 * Answers config lookups from a fresh root and a prebundled root. It uses fresh first and falls
 * back to prebundle when fresh is null or lacks the key. API bases, extra values and web routes
 * all follow this order, and web route URLs are then filled in from caller parameters.
 */
package com.liulishuo.appconfig.core

import android.net.Uri

/**
 * [AppConfigRoot]的包装类
 * 对外只提供get*类方法
 */
class Root(
    private val fresh: AppConfigRoot?,
    private val prebundle: AppConfigRoot?
) {

    /**
     * 获取现有apibase
     * fresh > prebundle
     */
    fun getString(key: String): String? {
        return fresh?.apiBases?.get(key) ?: prebundle?.apiBases?.get(key)
    }

    private fun extraValue(root: AppConfigRoot, key: String, type: String): Any? = root.extra[type]?.get(key)

    /**
     * 获取现有extera（格式定义见[AppConfigRoot]
     * fresh > prebundle
     * common > android
     */
    fun getExtra(key: String): Any? {
        // Within each root, common wins over android, and a value in either section of fresh hides
        // everything in prebundle.
        fresh?.let {
            val common = extraValue(it, key, "common")
            if (common != null) {
                return common
            }
            val forType = extraValue(it, key, "android")
            if (forType != null) {
                return forType
            }
        }
        prebundle?.let {
            val common = extraValue(it, key, "common")
            if (common != null) {
                return common
            }
            val forType = extraValue(it, key, "android")
            if (forType != null) {
                return forType
            }
        }
        return null
    }

    /**
     * fresh
     */
    fun getFresh(): AppConfigRoot? {
        return fresh
    }

    /**
     * prebundle
     */
    fun getPrebundle(): AppConfigRoot? {
        return prebundle
    }

    /**
     * 生成路由指定url
     * @param params 占位符，以':'开头的线段路由，以及非':'开头的参数都可以被替换
     */
    @JvmOverloads
    fun resolveWebUrl(key: String, params: Map<String, String>? = null): String? {
        return resolveUrl((fresh?.webRoutes?.get(key) ?: prebundle?.webRoutes?.get(key))?.url, params)
    }

    companion object {
        private fun resolveUrl(url: String?, params: Map<String, String>?): String? {
            // A null or blank URL, or no parameters at all, is returned unchanged.
            if (url.isNullOrBlank() || params.isNullOrEmpty()) {
                return url
            }
            val uri = Uri.parse(url)
            val build = Uri.Builder()
                .scheme(uri.scheme)
                .encodedAuthority(uri.encodedAuthority)
                .fragment(uri.fragment)
            // Works on a copy so the caller's map is untouched; each key used here is removed so
            // it is not appended again at the end.
            val paramsClone = HashMap(params)
            uri.pathSegments.forEach { path ->
                var eventPath = path
                // A ':name' segment with no matching parameter keeps its literal text.
                if (path.startsWith(":")) {
                    val key = path.substring(1)
                    (paramsClone[key])?.let {
                        paramsClone.remove(key)
                        eventPath = it
                    }
                }
                build.appendPath(eventPath)
            }
            uri.queryParameterNames.forEach { key ->
                if (paramsClone[key] != null) {
                    build.appendQueryParameter(key, paramsClone.remove(key))
                } else {
                    build.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
            paramsClone.keys.forEach {
                paramsClone[it]?.let { value ->
                    build.appendQueryParameter(it, value)
                }
            }
            return build.build().toString()
        }
    }

    /**
     * Equality compares the two wrapped data-class roots by value; hashCode combines the same two
     * fields, so equal Roots hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Root) return false
        if (fresh != other.fresh) return false
        if (prebundle != other.prebundle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fresh?.hashCode() ?: 0
        result = 31 * result + (prebundle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Root(fresh=$fresh, prebundle=$prebundle)"
    }
}
