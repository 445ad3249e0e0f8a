/*
 * Implements INotificationPlugin by forwarding calls to PushNotifier: init sets up push with the
 * application, register tears push down, clear initialises the SDK, and the enabled flag is passed
 * straight through; isNotificationEnabled is true only for a NotificationOpenActivity.
 */
package com.liulishuo.lingochamp.notification

import android.app.Application
import android.content.Context
import com.liulishuo.center.plugin.iml.INotificationPlugin
import com.liulishuo.havok.NotificationOpenActivity
import notification.PushNotifier

class NotificationPlugin: INotificationPlugin {
    override fun initNotification(application: Application) {
        PushNotifier.setupPush(application)
    }

    override fun registerNotification(context: Context) {
        PushNotifier.teardownPush(context)
    }

    override fun clearNotifications() {
        PushNotifier.initSdk()
    }

    override fun isNotificationEnabled(any: Any) = any is NotificationOpenActivity

    override fun setNotificationEnabled(setEnabled: Boolean) = PushNotifier.setPushEnabled(setEnabled)
}
