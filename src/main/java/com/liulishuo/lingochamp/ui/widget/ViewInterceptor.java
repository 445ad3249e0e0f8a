/*
 * Callback deciding from an enable flag whether a view is intercepted.
 */
package com.liulishuo.lingochamp.ui.widget;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewInterceptor {
    boolean shouldIntercept(boolean enable, @NotNull View view);
}
