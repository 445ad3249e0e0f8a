/*
 * Callback interface through which an implementer is handed a non-null ActivityData instance.
 */
package com.liulishuo.lingochamp.exercise.base.ui;

import com.liulishuo.lingochamp.exercise.base.data.ActivityData;

import org.jetbrains.annotations.NotNull;

public interface ActivityDataListener {

    void onActivityDataReady(@NotNull ActivityData activityData);
}
