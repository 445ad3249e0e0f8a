package com.liulishuo.center.recorder.base;

/**
 * Base of a recording's processed result. The timer value tells whether the recording was ended by
 * its time limit; it is unset until a subclass or BaseRecorder sets it.
 */
public abstract class BaseRecordResult {
    private Boolean timerValue;
    private boolean fluency = true;
    private Object extra;

    public boolean hasTimerValue() {
        return timerValue != null;
    }

    public boolean getTimerValue() {
        return timerValue != null && timerValue;
    }

    public void setTimerValue(boolean timerValue) {
        this.timerValue = timerValue;
    }

    public boolean isFluency() {
        return fluency;
    }

    public void setFluency(boolean fluency) {
        this.fluency = fluency;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
