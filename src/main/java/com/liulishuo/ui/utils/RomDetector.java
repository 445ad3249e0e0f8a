/*
 * Identifies the device maker by comparing Build.MANUFACTURER with fixed names, ignoring case, so
 * "HUAWEI" and "Huawei" both match. The class is reached through its one static instance.
 */
package com.liulishuo.ui.utils;

import android.os.Build;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class RomDetector {

    @NotNull
    public static final RomDetector instance;


    public final boolean isHuawei() {

        return StringsKt.equals("huawei", Build.MANUFACTURER, true);
    }

    public final boolean isXiaomi() {

        return StringsKt.equals("xiaomi", Build.MANUFACTURER, true);
    }

    private RomDetector() {
    }

    static {
        RomDetector detector = new RomDetector();
        instance = detector;
    }

}
