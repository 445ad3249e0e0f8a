/*
 * Declares three discover-screen actions on the CenterPlugin contract, each taking a Context;
 * showDiscoverTab's Boolean is boxed and so can be null.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import plugin.CenterPlugin;

public interface IDiscoverPlugin extends CenterPlugin {
    void openDiscover(Context context);

    void showDiscoverTab(Context context, Boolean tab);

    void refreshDiscover(Context context);
}
