/*
 * Callbacks that BaseRecorder sends to each registered listener: session start, volume level, end
 * of recording with duration and output path, and end of processing with the built result, which
 * is null whenever error is set.
 */
package com.liulishuo.center.recorder.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RecordListener<T extends RecordConfig, K extends BaseRecordResult> {
    void onVolumeChanged(double decibel);

    void onRecordStop(@NonNull T meta, @Nullable Throwable error, long duration,
                      @Nullable String outputPath);

    void onProcessStop(@NonNull T meta, @Nullable Throwable error, @Nullable K result);

    void onRecordStart(@NonNull T meta);
}
