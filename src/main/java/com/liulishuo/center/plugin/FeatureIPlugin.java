/*
 * Plugin contract for features that need a Context to initialize themselves.
 */
package com.liulishuo.center.plugin;

import android.content.Context;

public interface FeatureIPlugin extends IPlugin {

    void initialize(Context context);

}
