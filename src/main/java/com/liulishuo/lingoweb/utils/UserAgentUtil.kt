// Stand-in for the LingoWeb library's user agent helper (the library is not in the tree).
package com.liulishuo.lingoweb.utils

import android.content.Context
import android.webkit.WebSettings

object UserAgentUtil {
    @JvmStatic
    fun getNetworkType(context: Context): String = NetworkUtil.getNetworkType(context)

    @JvmStatic
    fun getAdditionalUserAgent(networkType: String, productId: String?, versionName: String?): String =
        "LingoChamp/${versionName ?: ""} ProductId/${productId ?: ""} Network/$networkType"

    @JvmStatic
    fun getDefaultUserAgent(context: Context): String = WebSettings.getDefaultUserAgent(context)
}
