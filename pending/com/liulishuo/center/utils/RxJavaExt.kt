package com.liulishuo.center.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.b_2

/**
 * Disposes this disposable when the owner reaches ON_DESTROY. An owner already destroyed sends no
 * further event.
 */
fun b_2.disposeOnDestroy(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.lifecycle.addObserver(object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            if (!this@disposeOnDestroy.isDisposed) {
                dispose()
            }
        }
    })
}
