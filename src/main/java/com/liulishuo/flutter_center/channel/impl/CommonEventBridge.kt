/*
 * Forwards selected EventBus events to Flutter as JSON strings over an EventChannel. The bridge
 * subscribes to EventBus while its activity is between ON_CREATE and ON_DESTROY, and it sends only
 * while a Flutter listener is attached. An event posted while no sink is set is dropped.
 */
package com.liulishuo.flutter_center.channel.impl

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.liulishuo.center.utils.toJson
import com.liulishuo.flutter_center.model.CommonEventModel
import com.liulishuo.flutter_center.model.Type
import course.model.LevelTestFinishedEvent
import course.model.PcLessonEvent
import course.model.PtTimestamp
import course.model.WebViewLoadFinishEvent
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommonEventBridge(activity: AppCompatActivity) : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null

    init {
        // An observer added after ON_CREATE still receives it, because the lifecycle replays
        // events up to the current state, so registration happens even for late construction.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public fun onCreate() {
                EventBus.getDefault().register(this@CommonEventBridge)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public fun onDestroy() {
                EventBus.getDefault().unregister(this@CommonEventBridge)
            }
        })
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        // A default CommonEventModel is sent right away, so Flutter gets one event as soon as it
        // starts listening.
        eventSink = events
        eventSink?.success(
                (CommonEventModel()).toJson())
    }

    override fun onCancel(arguments: Any?) {
        // Clearing the sink turns every subscriber below into a no-op until Flutter listens again.
        eventSink = null
    }

    @Subscribe
    fun onWebViewLoadFinish(event: WebViewLoadFinishEvent) {
        eventSink?.success(
                (CommonEventModel(Type.WEBVIEW_LOAD_FINISH)).toJson())
    }

    @Subscribe
    fun onPtFinish(event: PtTimestamp) {
        // The timestamp is put into the payload as is, while the level-test handlers below convert
        // their values to strings.
        eventSink?.success(
                (
                        CommonEventModel(Type.PT_FINISH,
                                mapOf("ptTimestampUsec" to event.ptTimestampUsec))).toJson())
    }

    @Subscribe
    fun onLtComplete(event: PcLessonEvent) {
        eventSink?.success(
                (CommonEventModel(Type.LT_FINISH,
                        mapOf("level_index" to event.levelIndex.toString()))).toJson())
    }

    @Subscribe
    fun onLtFinish(event: LevelTestFinishedEvent) {
        // Both the level index and the go-next flag are sent as strings, for example "3" and
        // "true".
        eventSink?.success(
                (CommonEventModel(Type.LT_RESULT_FINISH,
                        mapOf(
                                "level_index" to event.levelIndex.toString(),
                                "go_next" to event.goNext.toString()
                        ))).toJson())
    }

    companion object {
    }

}
