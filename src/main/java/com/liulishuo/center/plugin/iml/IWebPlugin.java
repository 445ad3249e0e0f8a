/*
 * Declares the web view contract: launching a page for a URL, building a Fragment for a URL, and
 * showing such a Fragment in a Context. WebPluginDefaults fills in the omitted isTitleDisplay
 * argument before it delegates to launchWebView.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import plugin.CenterPlugin;

public interface IWebPlugin extends CenterPlugin {
    public void launchWebView(@NotNull Context context, @NotNull String url, boolean isTitleDisplay);

    @NotNull
    public Fragment getWebFragment(@NotNull String url, @Nullable String source, boolean isTitleDisplay);

    public void openWebFragment(@NotNull Context context, @NotNull Fragment fragment);

    static final class WebPluginDefaults {
        // Applies the Kotlin default argument values selected by mask.
        public static void launchWebView(IWebPlugin plugin, Context context, String url, boolean isTitleDisplay, int mask, Object marker) {
            // A non-null marker throws before launchWebView is reached.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchWebView");
            }
            // Only bit 4 is checked, for isTitleDisplay; context and url always pass as given.
            // Example: mask 4 with isTitleDisplay false still passes true.
            if ((mask & 4) != 0) {
                isTitleDisplay = true;
            }
            plugin.launchWebView(context, url, isTitleDisplay);
        }
    }
}
