/*
 * Converts values to strings and back, using a reflective Type to choose the target type.
 */
package com.liulishuo.flutter_center.channel;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public interface ValueConverter {

    @NotNull
    <T> String serialize(T value);

    <T> T deserialize(@NotNull String input, @NotNull Type type);

}
