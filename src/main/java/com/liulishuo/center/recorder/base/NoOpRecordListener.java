/*
 * Gives every RecordListener callback an empty body, so a subclass such as DefaultRecordListener
 * overrides only the events it cares about.
 */
package com.liulishuo.center.recorder.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoOpRecordListener<T extends RecordConfig, K extends BaseRecordResult> implements
        RecordListener<T, K> {
    @Override
    public void onVolumeChanged(double decibel) {
    }

    @Override
    public void onRecordStop(@NonNull T meta, @Nullable Throwable error, long duration, @Nullable String outputPath) {
    }

    @Override
    public void onProcessStop(@NonNull T meta, @Nullable Throwable error, @Nullable K result) {
    }

    @Override
    public void onRecordStart(@NonNull T meta) {
    }
}
