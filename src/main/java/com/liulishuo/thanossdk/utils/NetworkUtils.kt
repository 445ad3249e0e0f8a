/*
 * Reports the device's connectivity through the ConnectivityManager and TelephonyManager, which it
 * gets from the context held by AppContextHolder, and checks dotted IPv4 strings. Most checks
 * branch on API level. Up to Android M they read per-type NetworkInfo, and on later versions they
 * read the NetworkCapabilities of the active network. getNetworkState and getMobileNetworkType
 * build on isNetworkAvailable and isMobileConnected, so a missing context or service makes them
 * report no connection or an empty type. Exceptions are caught and turned into false or an empty
 * string.
 */
package com.liulishuo.thanossdk.utils

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.liulishuo.thanossdk.AppContextHolder
import thanos.NetworkTransactionMetricsRequest

object NetworkUtils {
    /**
     * Returns null when AppContextHolder has no context or the service is not a
     * ConnectivityManager, and every caller treats null as not connected.
     */
    private fun getConnectivityManager(): ConnectivityManager? {
        return AppContextHolder.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * Up to M this reads the cellular NetworkInfo directly, so it can be true while Wi-Fi is the
     * active network; CONNECTING also counts. On later versions only the active network's
     * transport is checked.
     */
    private fun isMobileConnected(cm: ConnectivityManager): Boolean {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                val status = networkInfo?.state
                return status != null
                    && (status.equals(NetworkInfo.State.CONNECTED) || status.equals(NetworkInfo.State.CONNECTING))
            } else {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                }
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Maps the active network's subtype to "2g", "3g" or "4g", and returns an empty string when
     * there is no usable network, no cellular link or an unrecognised subtype. Unknown subtypes
     * fall back to the subtype name, so a name of "wcdma" in any letter case yields "3g".
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getMobileNetworkType(): String {
        var networkType = ""
        try {
            val cm = getConnectivityManager()
            // isNetworkAvailable is checked first, so on newer APIs a cellular link that the
            // system has not validated yields an empty type.
            if (cm != null && isNetworkAvailable() && isMobileConnected(cm)) {
                val mobileInfo = cm.activeNetworkInfo
                val subtypeName = mobileInfo?.subtypeName
                val networkSubType = mobileInfo?.subtype
                // If mobileInfo is null, networkSubType is null and matches no constant, and the
                // else branch then finds no subtype name, so an empty string is returned.
                when (networkSubType) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> return "2g"
                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_0 -> return "3g"
                    TelephonyManager.NETWORK_TYPE_LTE -> return "4g"
                    else -> {
                        if (!TextUtils.isEmpty(subtypeName)) {
                            if (subtypeName.equals("TD-SCDMA", ignoreCase = true) || subtypeName.equals("WCDMA", ignoreCase = true) || subtypeName.equals("CDMA2000", ignoreCase = true)) {
                                networkType = "3g"
                            } else {
                                networkType = ""
                            }
                        }
                    }
                }
            } else {
                networkType = ""
            }
        } catch (e: Exception) {
            networkType = ""
        }
        return networkType
    }

    /**
     * Falls back to "unknown" only when the context or the TelephonyManager cannot be obtained;
     * otherwise it returns the name as the telephony service reports it.
     */
    fun getOperatorName(): String {
        return (AppContextHolder.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
            ?: "unknown"
    }

    fun isValidIpAddress(ipAddress: String?): Boolean {
        try {
            if (ipAddress == null || ipAddress.isEmpty()) {
                return false
            }
            // dropLastWhile strips the trailing empty piece that "1.2.3.4." leaves after split, so
            // that string still has four parts here and is rejected only by the endsWith check
            // below.
            val ip = ipAddress.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ip.size != 4) {
                return false
            } else {
                for (s in ip) {
                    val i: Int = s.toInt()
                    if (i < 0 || i > 255) {
                        return false
                    }
                }
            }
            if (ipAddress.endsWith(".")) {
                return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Up to M any connected active network counts. Later the active network must carry
     * NET_CAPABILITY_VALIDATED, which the system sets once it has confirmed internet access, so a
     * connected but unvalidated network reports false.
     */
    fun isNetworkAvailable(): Boolean {
        val cm = getConnectivityManager()
        if (cm != null) {
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo // will be null when the network not reachable
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        return true
                    }
                } else {
                    val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Mirrors isMobileConnected for Wi-Fi, using per-type NetworkInfo up to M and the active
     * network's transport after that.
     */
    fun isWifiConnected(): Boolean {
        try {
            val cm = getConnectivityManager()
            if (cm != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    val status = networkInfo?.state
                    return status != null
                        && (status.equals(NetworkInfo.State.CONNECTED) || status.equals(NetworkInfo.State.CONNECTING))
                } else {
                    val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                    if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * The order decides the result. An unavailable network gives NOT_REACHABLE first, and cellular
     * is tested before Wi-Fi, so on older APIs a device with both connected reports WWAN. An
     * available network that is neither cellular nor Wi-Fi also maps to NOT_REACHABLE.
     */
    fun getNetworkState(): NetworkTransactionMetricsRequest.NetworkState {
        if (!isNetworkAvailable()) {
            return NetworkTransactionMetricsRequest.NetworkState.NOT_REACHABLE
        }
        val cm = getConnectivityManager()
        if (cm?.run { isMobileConnected(this) } == true) {
            return NetworkTransactionMetricsRequest.NetworkState.WWAN
        }
        return if (cm?.run { isWifiConnected() } == true) {
            NetworkTransactionMetricsRequest.NetworkState.WIFI
        } else {
            NetworkTransactionMetricsRequest.NetworkState.NOT_REACHABLE
        }
    }
}
