/*
 * Stand-in for Xiaomi's GetApps install-referrer library (not served), which AppsFlyer's SDK
 * links against: the listener AppsFlyer implements.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
