/*
 * Tracks a window measured with elapsedRealtime from the first start() after a reset(). Later
 * start() calls keep the original start time.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.os.SystemClock

class TimeWindowGate {
    private var lastClickTime = 0L

    /**
     * 是否过了当前的窗口
     */
    fun isExpired(): Boolean {
        // (10 + 5) * 1000 = 15000 ms. Without a start, time is counted from boot.
        return (SystemClock.elapsedRealtime() - lastClickTime) > (10 + 5) * 1000
    }

    /**
     * 开始新的窗口
     */
    fun start() {
        if (lastClickTime == 0L) {
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 重置窗口
     */
    fun reset() {
        lastClickTime = 0L
    }

    companion object
}
