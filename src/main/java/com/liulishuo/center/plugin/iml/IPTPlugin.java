package com.liulishuo.center.plugin.iml;

import android.content.Context;

import plugin.CenterPlugin;

public interface IPTPlugin extends CenterPlugin {
    boolean isPtEnabled();

    /**
     * Three booleans in a row share a type, so the compiler cannot catch swapped arguments.
     */
    void launchPtPage(Context context, boolean refresh, boolean switchState, boolean isDelKey, String source);

    void launchPtResult(Context context, boolean refresh, boolean open, String source);

    void openPtDetail(Context context, String id);

    /**
     * page is a long here, while type is an int.
     */
    void openPtLesson(Context context, long page, String activityType, int type);

    /** Called from LCApplication at start; no module in the tree implements it (a no-op, as the stub). */
    default void initialize() {
    }

    /** Called from LCApplication when a user is signed in; no module in the tree implements it. */
    default void onUserLogin(Context context) {
    }
}
