package com.liulishuo.center.recorder.base;

/**
 * Settings of one recording. A maximum duration of zero or less means no time limit.
 */
public abstract class RecordConfig {
    private long maxDurationMs;

    public long getMaxDurationMs() {
        return maxDurationMs;
    }

    public void setMaxDurationMs(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    /** The shortest recording, in ms, that a caller accepts. */
    private long minDuration;

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }
}
