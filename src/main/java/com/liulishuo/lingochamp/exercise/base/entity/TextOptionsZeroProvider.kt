/*
 * Provides a Function0 that always returns 0, usable wherever a () -> Int is expected.
 */
package com.liulishuo.lingochamp.exercise.base.entity

object TextOptionsZeroProvider : Function0<Int> {
    override fun invoke(): Int {
        return 0
    }
}
