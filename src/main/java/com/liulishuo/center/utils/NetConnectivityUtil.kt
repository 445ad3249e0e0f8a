/*
 * Tracks network changes through one ConnectivityManager callback and turns them into a coarse
 * reachability value that is pushed to registered listeners. registerNetworkCallback must run
 * before anything is observed. Capability changes and network loss update reachability and notify
 * listeners in tasks posted to the main thread through mainHandler. Availability and losing events
 * only update netState and log.
 */
package com.liulishuo.center.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.build.AppContextHolder
import app.logging.CenterLog
import app.util3.NetworkChecker

object NetConnectivityUtil {
    /**
     * 网络变化监听器
     */
    interface ReachabilityListener {
        fun onReachabilityChanged(connType: ReachabilityEnum)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<ReachabilityListener>()

    /**
     * Stays UNKOWN until the first capability change or loss arrives.
     */
    var reachability = ReachabilityEnum.UNKOWN

    enum class NetState {
        UNKNOWN, AVAILABLE, LOSING, LOST
    }

    /**
     * Written directly on the callback's thread, unlike reachability, which is set inside posted
     * main-thread tasks.
     */
    var netState = NetState.UNKNOWN

    fun registerNetworkCallback() {
        // If the service is missing, the as? cast yields null and no callback is registered.
        val connMgr = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // The request adds no transport filter, so cellular and Wi-Fi networks both report to the
        // callback.
        val builder = NetworkRequest.Builder()

        //网络变化监听
        connMgr?.registerNetworkCallback(builder.build(), networkCallback)
    }

    /**
     * 网络变化回调实现
     */
    private class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

        private fun dispatchCapabilities(cap: NetworkCapabilities) {
            // Cellular is checked first, so a network with both transports counts as WWAN. A
            // network with neither transport leaves reachability unchanged and calls no listener.
            // Listeners are called on every capability change, even when the value is the same as
            // before.
            when {
                cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    reachability = ReachabilityEnum.WWAN
                    for (listener in listeners) {
                        listener.onReachabilityChanged(reachability)
                    }
                }
                cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    reachability = ReachabilityEnum.ETHERNET_OR_WIFI
                    for (listener in listeners) {
                        listener.onReachabilityChanged(reachability)
                    }
                }
            }
        }

        private fun dispatchNotReachable() {
            // Any single lost network sets NOT_REACHABLE, even if another network is still up.
            reachability = ReachabilityEnum.NOT_REACHABLE
            for (listener in listeners) {
                listener.onReachabilityChanged(reachability)
            }
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Reachability is left alone here; it changes only when onCapabilitiesChanged reports
            // a transport.
            netState = NetState.AVAILABLE
            CenterLog.logWarning(
                NetConnectivityUtil::class.java.name,
                "onAvailable $network  ${NetworkChecker.describeNetwork(AppContextHolder.getContext())}"
            )
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            mainHandler.post {
                dispatchCapabilities(networkCapabilities)
            }
            CenterLog.logWarning(
                NetConnectivityUtil::class.java.name,
                "onCapabilitiesChanged $network \n $networkCapabilities"
            )
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            netState = NetState.LOSING
            CenterLog.logWarning(NetConnectivityUtil::class.java.name, "onLosing $network \n $maxMsToLive")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            netState = NetState.LOST
            mainHandler.post {
                dispatchNotReachable()
            }
            CenterLog.logWarning(NetConnectivityUtil::class.java.name, "onLost $network")
        }
    }

    private val networkCallback = NetworkCallbackImpl()

    /**
     * 添加网络变化监听
     */
    fun addListener(netWorkChangeListener: ReachabilityListener) {
        // Duplicates are kept, so a listener added twice is called twice and needs two removals.
        listeners.add(netWorkChangeListener)
    }

    /**
     * 移除网络变化监听
     */
    fun removeListener(netWorkChangeListener: ReachabilityListener) {
        listeners.remove(netWorkChangeListener)
    }

    /**
     * 网络类型
     */
    enum class ReachabilityEnum {
        UNKOWN, NOT_REACHABLE, ETHERNET_OR_WIFI, WWAN
    }

    data class ReachabilityModel(var value: ReachabilityEnum)
}
