/*
 * Answers connectivity questions from the capabilities of the ConnectivityManager's active
 * network. Every public check goes through capabilities and treats any missing piece as offline.
 * The no-argument variants take their context from AppContextHolder.
 */
package app.util3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.build.AppContextHolder

/** Whether the device is online, and on Wi-Fi, from the ConnectivityManager's active network. */
object NetworkChecker {

    /**
     * Returns null when the service is missing, no network is active, or no capabilities are
     * known. Callers compare with == true, so null reads as false.
     */
    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = cm.activeNetwork ?: return null
        return cm.getNetworkCapabilities(network)
    }

    /**
     * NET_CAPABILITY_INTERNET only says the network is meant to reach the internet. Whether it was
     * validated is a separate flag, which describeNetwork reports.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected(AppContextHolder.getContext())

    @JvmStatic
    fun isNetworkConnected(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isWifiConnected(): Boolean =
        capabilities(AppContextHolder.getContext())?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isWifiAvailable(): Boolean = isWifiConnected()

    /** A short description of the active network for logs, e.g. "wifi internet validated". */
    @JvmStatic
    fun describeNetwork(context: Context): String {
        // Words come in a fixed order, transports first and then capabilities. A network with none
        // of them gives an empty string, which differs from "none" for no network.
        val cap = capabilities(context) ?: return "none"
        val parts = mutableListOf<String>()
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) parts += "wifi"
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) parts += "cellular"
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) parts += "ethernet"
        if (cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) parts += "internet"
        if (cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) parts += "validated"
        return parts.joinToString(" ")
    }
}
