/*
 * Implements the web plugin's entry points: building a web fragment, opening a URL in
 * WebViewActivity, and showing an already built WebViewFragment there. Before opening a URL,
 * launchWebView checks it against two configured prepaid card site URLs. On a match, it also opens
 * the home screen at the chat hall page, then starts the web activity as usual.
 */
package com.liulishuo.lingochamp.web

import android.content.Context
import androidx.fragment.app.Fragment
import app.build.AppContextHolder
import com.liulishuo.appconfig.core.AppConfig
import com.liulishuo.center.plugin.iml.IWebPlugin
import com.liulishuo.lingochamp.web.activity.WebViewActivity
import com.liulishuo.lingochamp.web.fragment.WebViewFragment
import plugin.PluginRegistry
import logging.Logger2

class WebPlugin : IWebPlugin {
    override fun getWebFragment( url: String, title: String?, keep: Boolean): Fragment {
        return WebViewFragment.newInstance(url, title, keep)
    }

    override fun launchWebView(context: Context, url: String, keep: Boolean) {
        // A missing config value becomes an empty string, which the check below treats as no
        // match.
        val officialSiteUrl = AppConfig.getRoot().resolveWebUrl("officialSite.prepaidCard", null) ?: ""
        val officialSiteGlobalUrl = AppConfig.getRoot().resolveWebUrl("officialSiteGlobal.prepaidCard", null) ?: ""
        Logger2.d("WebPlugin",
            "launchWebView url:${url}  officialSiteUrl:${officialSiteUrl}  officialSiteGlobalUrl:${officialSiteGlobalUrl}")
        // 如果URL包含预设值中的wap网址，则跳转课堂大厅
        if ((officialSiteUrl.isNotEmpty() && url.contains(officialSiteUrl))
            || (officialSiteGlobalUrl.isNotEmpty() && url.contains(officialSiteGlobalUrl))) {
            // Reached only when a non-empty configured URL appears inside url. Empty values are
            // excluded because every string contains the empty string. Home opens with the
            // application context, and the web page is still launched afterwards.
            PluginRegistry.getHome().openHome(AppContextHolder.getContext(), "page_chat_hall")
        }

        WebViewActivity.launch(context, url, keep = keep)
    }

    override fun openWebFragment(context: Context, fragment: Fragment) {
        // Any other Fragment type is ignored with no effect.
        if (fragment is WebViewFragment) {
            WebViewActivity.attachPreloadedFragment(context, fragment)
        }
    }
}
