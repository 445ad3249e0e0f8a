/*
 * Declares the single Alix payment call on the CenterPlugin contract; both of its arguments may be
 * null.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

import plugin.CenterPlugin;

public interface IAlixPlugin extends CenterPlugin {
    public void launchAlixPay(@Nullable Activity activity, @Nullable String orderInfo);
}
