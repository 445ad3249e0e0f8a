/*
 * SingleObserver base with every callback empty; the Disposable is dropped and subclasses override
 * only what they use.
 */
package com.liulishuo.ui.subscriber

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class SimpleSingleObserver<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        // noop
    }

    override fun onSuccess(o: T & Any) {
        // noop
    }

    override fun onError(e: Throwable) {
        // noop
    }
}
