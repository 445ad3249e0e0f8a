package com.liulishuo.thanossdk.utils

/**
 * Wall-clock time in microseconds, the unit of every *_usec field in Thanos records.
 */
internal object TimeSource {
    fun now(): Long = System.currentTimeMillis() * 1000

    fun nowUsec(): Long = now()
}
