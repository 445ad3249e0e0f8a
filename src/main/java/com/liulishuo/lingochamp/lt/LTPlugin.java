/*
 * Level-test plugin. Constructing it registers an EventListener with EventHub, and a request to
 * start a level test is forwarded to LevelTestEnterActivity to be started for a result.
 */
package com.liulishuo.lingochamp.lt;

import android.app.Activity;

import com.liulishuo.center.plugin.iml.ILTPlugin;
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity;

import events.EventListener;

import eventhub.EventHub;

public class LTPlugin implements ILTPlugin {
    public LTPlugin() {
        EventHub.register(new EventListener());
    }

    @Override
    public void startLevelTest(Activity activity, int type, String source, int level, int requestCode) {
        // The companion method takes level before source, the reverse of this method's parameter
        // order.
        LevelTestEnterActivity.Companion.startForResult(activity, type, level, source, requestCode);
    }
}
