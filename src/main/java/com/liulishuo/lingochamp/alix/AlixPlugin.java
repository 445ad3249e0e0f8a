/*
 * Implements the Alix pay entry of the plugin interface by opening the given URL in the Alix SDK.
 * It does so only when the activity is non-null and a WebView is available on it; otherwise the
 * call does nothing.
 */
package com.liulishuo.lingochamp.alix;

import android.app.Activity;

import com.liulishuo.alix.AlixSdk;
import com.liulishuo.center.plugin.iml.IAlixPlugin;
import com.liulishuo.ui.utils.WebUtils;

import org.jetbrains.annotations.Nullable;

public final class AlixPlugin implements IAlixPlugin {

  @Override
  public void launchAlixPay(@Nullable Activity activity, @Nullable String url) {
    // Kotlin default-argument call: the second parameter keeps its default value
    if (activity != null && WebUtils.INSTANCE.isWebViewAvailable(activity, true)) {
      AlixSdk.INSTANCE.openUrl(activity, url);
    }
  }
}
