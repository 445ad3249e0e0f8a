package com.liulishuo.lingochamp.exercise.base;

import com.liulishuo.lingochamp.center.base.LightStatusBarActivity;

public abstract class PauseableActivity extends LightStatusBarActivity {

    /**
     * Each subclass must state whether pausing is allowed, since no default is given.
     */
    public abstract boolean isPauseEnabled();

}
