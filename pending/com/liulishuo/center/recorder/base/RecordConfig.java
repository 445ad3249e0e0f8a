package com.liulishuo.center.recorder.base;

/**
 * Settings of one recording. A timeout of zero or less means no time limit.
 */
public abstract class RecordConfig {
    private long timeout;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
