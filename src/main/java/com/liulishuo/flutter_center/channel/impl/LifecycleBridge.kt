/*
 * Forwards the lifecycle owner's resume events to Flutter as a "resume" method call. It registers
 * itself as an observer at construction and removes itself on destroy. The owner is held only
 * weakly. Resumes are sent only after onChannelRead has marked the channel ready.
 */
package com.liulishuo.flutter_center.channel.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/**
 * description: 监听Life Cycle
 */
class LifecycleBridge(methodChannel: MethodChannel, owner: LifecycleOwner?) : FlutterChannelBridge(methodChannel), LifecycleObserver {
    private var mLifecycleOwnerRef: WeakReference<LifecycleOwner>? = null
    /**
     * Stays false until onChannelRead runs. Resumes before that are dropped, not queued.
     */
    private var isReady = false

    init {
        mLifecycleOwnerRef = WeakReference(owner)
        // With a null owner, no observer is added, so no resume is ever sent.
        mLifecycleOwnerRef?.get()?.lifecycle?.addObserver(this)
    }

    override fun onChannelRead() {
        isReady = true
    }

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/life_cycle"
        const val METHOD_RESUME = "resume"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mLifecycleOwnerRef?.get()?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (!isReady) {
            return
        }
        // The argument is an empty JSON object string.
        methodChannel.invokeMethod(METHOD_RESUME, "{}")
    }


}
