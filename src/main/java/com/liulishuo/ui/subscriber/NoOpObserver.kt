/*
 * Disposable observer base that ignores every event, so subclasses override only the callbacks
 * they need.
 */
package com.liulishuo.ui.subscriber

import io.reactivex.observers.DisposableObserver

open class NoOpObserver<T> : DisposableObserver<T>() {
    override fun onNext(o: T & Any) {
        // noop
    }

    override fun onError(e: Throwable) {
        // noop
    }

    override fun onComplete() {
        // noop
    }
}
