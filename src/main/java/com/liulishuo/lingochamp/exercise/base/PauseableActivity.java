package com.liulishuo.lingochamp.exercise.base;

import com.liulishuo.lingochamp.center.base.LightStatusBarActivity;

public abstract class PauseableActivity extends LightStatusBarActivity {

    /**
     * Pauses the lesson; returns false when it was already paused. Each subclass implements it.
     */
    public abstract boolean pauseActivity();

}
