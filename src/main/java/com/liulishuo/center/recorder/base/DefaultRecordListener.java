/*
 * Splits the raw stop callbacks into separate success, error and cancel hooks, all empty by
 * default, so subclasses override only the outcomes they need. It also keeps the last recording's
 * output path, which is cleared when recording fails.
 */
package com.liulishuo.center.recorder.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.engzo.lingorecorder.LingoRecorder;

import app.logging.CenterLog;

public abstract class DefaultRecordListener<T extends RecordConfig, K extends BaseRecordResult> extends
        NoOpRecordListener<T, K> {
    protected String outputPath;

    @Override
    public void onRecordStop(@NonNull T meta, @Nullable Throwable error, long duration, @Nullable String outputPath) {
        super.onRecordStop(meta, error, duration, outputPath);
        // On success the output path is kept for later hooks, such as onProcessSuccess. On error
        // it is reset to null, so a stale file from an earlier take is never used.
        if (error == null) {
            this.outputPath = outputPath;
            onRecordSuccess(meta, duration);
        } else {
            this.outputPath = null;
            onRecordError(meta, error);
        }
    }

    @Override
    public void onProcessStop(@NonNull T meta, @Nullable Throwable error, @Nullable K result) {
        super.onProcessStop(meta, error, result);
        // A null result with no error is reported through onProcessFailed with an
        // IllegalArgumentException, not as a success. A cancellation goes to onCancel without
        // logging, and other errors are logged at info level.
        if (error == null) {
            if (result != null) {
                onProcessSuccess(meta, result);
            } else {
                onProcessFailed(meta, new IllegalArgumentException("process result is null"));
            }
        } else if (error instanceof LingoRecorder.CancelProcessingException) {
            onCancel(meta);
        } else {
            CenterLog.logInfo("DefaultRecordListener", "onProcessStop error: " + error.getLocalizedMessage());
            onProcessFailed(meta, error);
        }
    }

    protected void onProcessFailed(@NonNull T meta, @NonNull Throwable t) {
    }

    protected void onProcessSuccess(@NonNull T meta, @NonNull K result) {
    }

    protected void onCancel(@NonNull T meta) {
    }

    protected void onRecordError(@NonNull T meta, @NonNull Throwable error) {
    }

    protected void onRecordSuccess(@NonNull T meta, long duration) {
    }
}
