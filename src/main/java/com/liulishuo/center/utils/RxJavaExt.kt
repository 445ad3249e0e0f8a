/*
 * Ties a Disposable to a LifecycleOwner so it is disposed when the owner reaches ON_DESTROY. The
 * five functions after disposeOnDestroy only forward to it.
 */
package com.liulishuo.center.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable

fun Disposable.disposeOnDestroy(lifecycleOwner: LifecycleOwner) {
    // Each call adds a new observer, so binding one Disposable twice registers two.
    lifecycleOwner.lifecycle.addObserver(object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // The check skips disposal when the Disposable was already disposed elsewhere or by an
            // earlier observer.
            if (!this@disposeOnDestroy.isDisposed) {
                dispose()
            }
        }
    })
}

/** The same as [disposeOnDestroy]. */
fun Disposable.bindLifecycle(lifecycleOwner: LifecycleOwner) = disposeOnDestroy(lifecycleOwner)

/** The same as [disposeOnDestroy]. */
fun Disposable.bindToLifecycle(lifecycleOwner: LifecycleOwner) = disposeOnDestroy(lifecycleOwner)

/** The same as [disposeOnDestroy]. */
fun Disposable.bindDisposable(lifecycleOwner: LifecycleOwner) = disposeOnDestroy(lifecycleOwner)

/** The same as [disposeOnDestroy]. */
fun Disposable.addTo(lifecycleOwner: LifecycleOwner) = disposeOnDestroy(lifecycleOwner)

/** The same as [disposeOnDestroy]. */
fun Disposable.addToDisposables(lifecycleOwner: LifecycleOwner) = disposeOnDestroy(lifecycleOwner)
