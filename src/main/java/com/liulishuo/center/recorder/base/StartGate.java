/*
 * Lets a caller defer a recording start: BaseRecorder begins its session only when the callback's
 * start is invoked.
 */
package com.liulishuo.center.recorder.base;

public interface StartGate {
    void whenReady(final StartCallback startCallback);

    interface StartCallback {
        void start();
    }
}
