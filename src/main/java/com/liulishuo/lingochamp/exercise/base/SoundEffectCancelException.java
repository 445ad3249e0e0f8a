/*
 * Unchecked exception with a nullable message, so callers need not declare it.
 */
package com.liulishuo.lingochamp.exercise.base;

import org.jetbrains.annotations.Nullable;

public final class SoundEffectCancelException extends RuntimeException {

    public SoundEffectCancelException(@Nullable String msg) {
        super(msg);
    }
}
