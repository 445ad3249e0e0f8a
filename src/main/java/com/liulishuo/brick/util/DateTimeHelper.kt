package com.liulishuo.brick.util

/**
 * Clock readings used to stamp recordings and data events.
 */
object DateTimeHelper {
    /** Seconds since the epoch (UTC). */
    @JvmStatic
    fun utcSeconds(): Long = System.currentTimeMillis() / 1000

    /** The current time in whole seconds since the epoch. */
    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    /** The current time in milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTimestamp(): Long = System.currentTimeMillis()
}
