/*
 * Star-animation callable whose invoke performs no action; all callers share the one instance.
 */
package com.liulishuo.lingochamp.pc.fragment

internal object StarAnimNoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
