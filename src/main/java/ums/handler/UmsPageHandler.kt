/*
 * Relays page and action events from web pages to UmsTracker. doPageAction stores the latest page
 * name, category and parameters, then reports a route. Later doUmsAction calls reuse that stored
 * context, so an action sent before any page action carries empty page_name and category.
 */
package ums.handler

import analytics.UmsTracker
import com.liulishuo.lingoweb.handler.IUmsHandler

/**
 * 负责 JS 到 Native 的 ums 解析, 然后对接 Ums
 */
class UmsPageHandler : IUmsHandler {

    companion object {}

    private var pageName: String? = null
    private var category: String? = null
    private var pageParams: Map<String, String>? = null

    fun buildCommonParams(): Map<String, String> =
            mutableMapOf<String, String>().apply {
                // Page params go in first, so page_name and category override any page param with
                // the same key.
                pageParams?.let { putAll(it) }
                put("page_name", pageName ?: "")
                put("category", category ?: "")
            }

    override fun doPageAction(pageName: String, category: String, pageParams: Map<String, String>) {
        this.pageName = pageName
        this.category = category
        this.pageParams = pageParams
        UmsTracker.onRoute(pageName, category, pageParams)
    }

    override fun doUmsAction(action: String, params: Map<String, String>?) {
        val umsParams = hashMapOf<String, String>().apply {
            put("page_name", pageName ?: "")
            put("category", category ?: "")

            // Later puts win here: page params override page_name and category, and action params
            // override all of them.
            pageParams?.let { putAll(it) }
            params?.let { putAll(it) }
        }
        UmsTracker.onUserAction(action, umsParams)
    }

    override fun getCategory(): String? = category
    override fun getPageName(): String? = pageName
    override fun getPageParams(): Map<String, String>? = pageParams
}
