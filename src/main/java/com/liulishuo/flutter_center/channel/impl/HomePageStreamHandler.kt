/*
 * Forwards home page models to Flutter as JSON over an event channel. The sink is held only
 * between onListen and onCancel, so a sendHomePage call outside that window is silently dropped.
 */
package com.liulishuo.flutter_center.channel.impl

import android.annotation.SuppressLint
import com.liulishuo.center.utils.toJson
import com.liulishuo.flutter_center.model.HomePageModel
import io.flutter.plugin.common.EventChannel

class HomePageStreamHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    @SuppressLint("CheckResult")
    fun sendHomePage(model: HomePageModel) {
        eventSink?.success(model.toJson())
    }

    companion object
}
