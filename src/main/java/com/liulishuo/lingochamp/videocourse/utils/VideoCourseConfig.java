/*
 * Per-user preference store for video courses under the name lc.vc; because the constructor is
 * private, INSTANCE is its only object.
 */
package com.liulishuo.lingochamp.videocourse.utils;

import app.account.UserScopedPrefs;

import org.jetbrains.annotations.NotNull;

public final class VideoCourseConfig extends UserScopedPrefs {
    @NotNull
    public static final VideoCourseConfig INSTANCE = new VideoCourseConfig();

    private VideoCourseConfig() {
        super("lc.vc");
    }
}
