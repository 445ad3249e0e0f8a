/*
 * Streams the user's level index to Flutter over an event channel. When Flutter starts listening,
 * the index cached in AdminConfig is sent at once if one exists. refreshLevel fetches the level
 * from the server, caches it, and sends it on the main thread to whichever listener is current. A
 * loading flag allows at most one fetch at a time.
 */
package com.liulishuo.flutter_center.channel.impl

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import app.build.RxSchedulers
import app.prefs.AdminConfig
import com.liulishuo.center.api.UserPropertyApi
import com.liulishuo.center.utils.prefKey
import com.liulishuo.center.utils.toJson
import io.flutter.plugin.common.EventChannel

class UserLevelEventBridge : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null
    /**
     * The flag is set under the lock and cleared from the io callback, so it is volatile to make
     * that clear visible to other threads.
     */
    @Volatile
    private var loading = false

    @SuppressLint("CheckResult")
    fun refreshLevel() {
        // Checking and setting together under the lock stops two callers from both starting a
        // fetch.
        synchronized(this) {
            if (loading) return
            loading = true
        }
        UserPropertyApi.getApi()
            .getCurrentLevel()
            .subscribeOn(RxSchedulers.io())
            .subscribe { levelIndexModel, _ ->
                if (levelIndexModel != null) {
                    AdminConfig.putIntAsync(
                        "sp.int.current_level_index".prefKey(),
                        levelIndexModel.highestLevelIndex
                    )
                    // Flutter requires event sinks to be called on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        eventSink?.success((UserLevelEventModel(levelIndexModel.highestLevelIndex)).toJson())
                    }
                }
                // The flag is cleared after both success and failure, but a failed fetch sends
                // nothing.
                loading = false
            }
    }

    override fun onCancel(arguments: Any?) {
        // Refreshes after this point still cache the level, but they emit nothing until Flutter
        // listens again.
        eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events

        // Int.MIN_VALUE serves as the sign that no index is cached.
        val localIndex = AdminConfig.getInt2(
            "sp.int.current_level_index".prefKey(),
            Int.MIN_VALUE
        )
        if (localIndex != Int.MIN_VALUE) {
            events.success((UserLevelEventModel(localIndex)).toJson())
        }
    }

    data class UserLevelEventModel(val levelIndex: Int)
}
