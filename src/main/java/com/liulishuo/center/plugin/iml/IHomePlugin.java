/*
 * Declares the home module's contract: launching the home activity, exposing its fragment and tab
 * classes, and refreshing or switching tabs, on top of HomeReportUploader's members. openHome and
 * shouldOpenHome are default methods built on launchHomeActivity and getHomeTabClass, so an
 * implementation supplies only the abstract methods. HomePluginDefaults fills in omitted arguments
 * before it delegates to launchHomeActivity.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import agent.HomeReportUploader;
import plugin.CenterPlugin;

public interface IHomePlugin extends CenterPlugin, HomeReportUploader {
    public void launchHomeActivity(@NotNull Context context, @Nullable String page, @Nullable String subPage, @Nullable String source, @Nullable String extra);

    @NotNull
    Class<?> getHomeFragmentClass();

    @NotNull
    Class<?> getHomeTabClass();

    /** Opens home on the given tab (callers' openHome). */
    default void openHome(@NotNull Context context, @Nullable String tab) {
        // Passes null for subPage, source and extra, not the "" values HomePluginDefaults would
        // use for source and extra.
        launchHomeActivity(context, tab, null, null, null);
    }

    /** A link opened over a lone activity also opens home, unless that activity is home. */
    default boolean shouldOpenHome(@NotNull Activity activity) {
        // Returns false when the activity is an instance of the home tab class or of a subclass of
        // it.
        return !getHomeTabClass().isInstance(activity);
    }

    void refreshHome();


    void setHomeTab(@NotNull String tab);

    /**
     * Each mask bit marks one omitted argument: 2 page, 4 subPage, 8 source, 16 extra; context is
     * never replaced. Example: mask 24 keeps page and subPage and passes "" for both source and
     * extra.
     */
    final class HomePluginDefaults {
        // Applies the Kotlin default argument values selected by mask.
        public static void launchHomeActivity(IHomePlugin plugin, Context context, String page, String subPage, String source, String extra, int mask, Object marker) {
            // Any non-null marker throws before the plugin is called.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchHomeActivity");
            }
            if ((mask & 2) != 0) {
                page = "page_learn";
            }
            if ((mask & 4) != 0) {
                subPage = null;
            }
            if ((mask & 8) != 0) {
                source = "";
            }
            if ((mask & 16) != 0) {
                extra = "";
            }
            plugin.launchHomeActivity(context, page, subPage, source, extra);
        }
    }
}
