/*
 * Runs the held callback at most once, since getAndSet(null) hands it only to the first
 * invocation.
 */
package com.liulishuo.asset.delite

import java.util.concurrent.atomic.AtomicReference

private class TryUpdateDisposeOnce(private val disposable: AtomicReference<(() -> Unit)?>) : () -> Unit {
    override fun invoke() {
        disposable.getAndSet(null)?.invoke()
    }
}
