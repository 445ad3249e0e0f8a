package com.liulishuo.sdk.utils

import androidx.core.app.NotificationManagerCompat
import app.build.AppContextHolder

/** Whether the user allows this app's notifications (written from its callers). */
object NotificationUtils {
    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
}
