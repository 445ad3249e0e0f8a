/*
 * Streams network reachability to Flutter as JSON. onListen sends the current state at once, so a
 * new listener does not wait for a change. sendReachability pushes later states and does nothing
 * while no listener is attached.
 */
package com.liulishuo.flutter_center.channel.impl

import com.liulishuo.center.utils.NetConnectivityUtil
import com.liulishuo.center.utils.toJson
import io.flutter.plugin.common.EventChannel

class NetworkStatusStreamHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        eventSink?.success(NetConnectivityUtil.ReachabilityModel(NetConnectivityUtil.reachability).toJson())
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    fun sendReachability() {
        eventSink?.success(NetConnectivityUtil.ReachabilityModel(NetConnectivityUtil.reachability).toJson())
    }

    companion object
}
