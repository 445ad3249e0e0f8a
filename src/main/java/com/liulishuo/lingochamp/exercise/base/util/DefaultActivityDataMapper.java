/*
 * Exposes one shared instance of this BaseActivityDataMapper subclass; the private constructor
 * prevents any other instance.
 */
package com.liulishuo.lingochamp.exercise.base.util;

import org.jetbrains.annotations.NotNull;

public final class DefaultActivityDataMapper extends BaseActivityDataMapper {
    @NotNull
    public static final DefaultActivityDataMapper instance = new DefaultActivityDataMapper();

    private DefaultActivityDataMapper() {
    }
}
