/*
 * Declares one call that starts a level test from an Activity, with a requestCode for the result.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;

import plugin.CenterPlugin;

public interface ILTPlugin extends CenterPlugin {

    void startLevelTest(Activity activity, int type, String source, int level, int requestCode);

}
