/*
 * Runs a block as a Runnable. While logging is enabled it also logs, under its name, how many
 * wall-clock milliseconds the block took.
 */
package com.liulishuo.appconfig.core

internal class TimedTask(private val name: String, private val task: ()->Unit) : Runnable {
    override fun run() {
        if (logger().isEnabled()) {
            val start = System.currentTimeMillis()
            task()
            logger().logDebug("[${name}] elapse millis:${System.currentTimeMillis() - start}")
        } else {
            task()
        }

    }
}
