package com.liulishuo.center.plugin.iml;

import android.content.Context;

import plugin.CenterPlugin;

/**
 * Admin actions on the CenterPlugin contract; none of them take arguments.
 */
public interface IAdminPlugin extends CenterPlugin {
    /** Nothing in the tree calls it; a no-op, as the stub. */
    public default void openAdminPanel() {
    }

    /** Nothing in the tree calls it; a no-op, as the stub. */
    public default void clearAdminCache() {
    }

    /** Nothing in the tree calls it; a no-op, as the stub. */
    public default void onAdminReady() {
    }

    /** Opens the placement test entrance (learn home, my level). */
    void launchPt(Context context, String enterFrom);

    /** Opens the report of the test taken at ptTimestampUsec. */
    void launchPtReport(Context context, long ptTimestampUsec, String enterFrom, int duration);

    /** Starts the placement test itself (PT guide dialog). */
    void startPt(Context context, String enterFrom);

    /** True while an unfinished test is stored. */
    boolean isPtInProgress();
}
