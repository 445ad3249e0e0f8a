/*
 * Go-next callable whose invoke performs no action; all callers share the one instance.
 */
package com.liulishuo.lingochamp.pc.fragment

internal object GoNextNoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
