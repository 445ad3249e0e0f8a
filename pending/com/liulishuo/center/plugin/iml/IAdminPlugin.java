package com.liulishuo.center.plugin.iml;

import plugin.ThanosApiListener;

/**
 * Admin actions on the ThanosApiListener contract; none of them take arguments.
 */
public interface IAdminPlugin extends ThanosApiListener {
    public void openAdminPanel();

    public void clearAdminCache();

    public void onAdminReady();
}
