/*
 * Declares notification controls: initializing with the Application, registering with a Context,
 * switching notifications on or off, querying by an untyped key, and clearing them.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Application;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

import plugin.CenterPlugin;

public interface INotificationPlugin extends CenterPlugin {
    void clearNotifications();
    void initNotification(@NotNull Application application);
    boolean isNotificationEnabled(@NotNull Object key);
    void registerNotification(@NotNull Context context);
    void setNotificationEnabled(boolean enabled);
}
