/*
 * Lets Flutter read the notification permission, open the native notification settings screen, and
 * set whether notifications are enabled. These are three methods on one channel. Every reply is
 * wrapped in SingleFlutterBridgeModel, and the two action methods send a null payload. The
 * activity is held weakly, so opening settings depends on it still existing.
 */
package com.liulishuo.flutter_center.channel.impl

import android.app.Activity
import com.liulishuo.sdk.utils.NotificationUtils
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import plugin.PluginRegistry

class NotifyFlutterBridge(activity: Activity?, methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel) {

    /**
     * Weak, so the bridge does not keep the activity alive. The activity may also be null from the
     * start.
     */
    private var activityRef = WeakReference(activity)

    @FlutterFunction(name = METHOD_GET_NOTIFY_PERMISSION)
    fun getNotifyPermission(result: MethodChannel.Result) {
        result.success(SingleFlutterBridgeModel(NotificationUtils.isNotificationEnabled()))
    }

    @FlutterFunction(name = METHOD_GO_NATIVE_NOTIFY_SETTING)
    fun goNotifySetting(result: MethodChannel.Result) {
        val activity = activityRef.get()
        // If the activity is gone, no screen opens, but Flutter still gets its reply below.
        if(activity != null)
            // The current enabled state is passed along with the activity.
            PluginRegistry.getMine().openNotifySetting(activity, NotificationUtils.isNotificationEnabled())

        result.success(SingleFlutterBridgeModel<Any>(null))
    }

    @FlutterFunction(name = METHOD_SET_NOTIFY_ENABLE)
    fun setNotifyEnable(result: MethodChannel.Result, param: SingleFlutterBridgeModel<Boolean>) {
        // If the parameter carries no value, this falls back to true, so notifications are
        // enabled.
        PluginRegistry.getNotification().setNotificationEnabled(param.result ?: true)
        result.success(SingleFlutterBridgeModel<Any>(null))
    }

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/notify"
        const val METHOD_GET_NOTIFY_PERMISSION = "getNotifyPermission"
        const val METHOD_GO_NATIVE_NOTIFY_SETTING = "goNativeNotifySetting"
        const val METHOD_SET_NOTIFY_ENABLE = "setNotifyEnable"
    }
}
