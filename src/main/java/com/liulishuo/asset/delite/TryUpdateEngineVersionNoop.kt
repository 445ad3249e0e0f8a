/*
 * A shared no-argument function object that does nothing when invoked.
 */
package com.liulishuo.asset.delite

private object TryUpdateEngineVersionNoop : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
