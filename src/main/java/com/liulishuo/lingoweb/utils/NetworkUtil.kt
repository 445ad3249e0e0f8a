// Stand-in for the LingoWeb library's network type helper (the library is not in the tree).
package com.liulishuo.lingoweb.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {
    @JvmStatic
    fun getNetworkType(context: Context): String {
        // The result is "none" when the service is missing or is not a ConnectivityManager.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        // With no active network there are no capabilities, so the result is also "none".
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // Checked in this order, so a network with both Wi-Fi and cellular transports reports
        // "wifi"; any other transport gives "unknown".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }
}
