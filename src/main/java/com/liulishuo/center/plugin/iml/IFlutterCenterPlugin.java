package com.liulishuo.center.plugin.iml;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import plugin.CenterPlugin;

public interface IFlutterCenterPlugin extends CenterPlugin {
    void launchFlutterActivity(@NotNull Context context, @NotNull String route, boolean isNewEngine);
    void openFlutterActivity(@NotNull Context context, @NotNull String route, boolean isNewEngine);
    void preloadFlutterEngine();

    /** Opens a Flutter route in a new page (launchFlutterActivity with isNewEngine false). */
    default void launchFlutterActivity(@NotNull Context context, @NotNull String route) {
        launchFlutterActivity(context, route, false);
    }

    /** Opens a Flutter route in a new page; the name callers use for launchFlutterActivity. */
    default void openRoute(@NotNull Context context, @NotNull String route) {
        launchFlutterActivity(context, route, false);
    }

    /**
     * Fills in omitted arguments. Bit 4 in mask marks isNewEngine as omitted; it then becomes
     * false.
     */
    static final class FlutterCenterPluginDefaults {
        // Applies the Kotlin default argument values selected by mask.
        public static void launchFlutterActivity(IFlutterCenterPlugin plugin, Context context, String route, boolean isNewEngine, int mask, Object marker) {
            // A non-null marker is rejected before any argument is applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launchFlutterActivity");
            }
            if ((mask & 4) != 0) {
                isNewEngine = false;
            }
            // Example: mask 4 with isNewEngine true still calls through with false.
            plugin.launchFlutterActivity(context, route, isNewEngine);
        }
    }
}
