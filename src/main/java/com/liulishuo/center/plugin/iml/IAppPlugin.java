package com.liulishuo.center.plugin.iml;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import plugin.CenterPlugin;

public interface IAppPlugin extends CenterPlugin {
    public void initApp();

    public boolean isAppInstalled(@NotNull Context context);

    /**
     * context may be null here but url must not be; isAppInstalled needs a non-null context.
     */
    public void openAppUrl(@Nullable Context context, @NotNull String url);

    public void setDebugMode(boolean debug);

    /**
     * Called once from LCApplication after the plugins are registered. No module in the tree
     * implements it, so it does what the registry's stub would do: nothing.
     */
    default void initComponents() {
    }

    /** Called when the UI language changes; no module in the tree implements it. */
    default void onLanguageChanged() {
    }
}
