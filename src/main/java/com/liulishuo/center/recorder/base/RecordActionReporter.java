/*
 * A singleton called when each recording starts. It asks the learn plugin to refresh its record
 * guide and stores true in the admin config store under the key that flutterKey builds from
 * "flutter.bool.has_record_action".
 */
package com.liulishuo.center.recorder.base;

import org.jetbrains.annotations.NotNull;

import app.prefs.AdminConfig;
import com.liulishuo.center.utils.JsonExtKt;
import plugin.PluginRegistry;

public final class RecordActionReporter {
    @NotNull
    public static final RecordActionReporter INSTANCE = new RecordActionReporter();

    private RecordActionReporter() {
    }

    public final void markRecordAction() {
        PluginRegistry.getLearn().refreshRecordGuide();
        AdminConfig.getStore().put(
                JsonExtKt.flutterKey("flutter.bool.has_record_action"),
                Boolean.TRUE
        );
    }
}
