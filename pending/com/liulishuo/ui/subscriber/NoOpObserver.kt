package com.liulishuo.ui.subscriber

import io.reactivex.observers.b_2

/**
 * Every callback is empty, so errors from the stream are dropped.
 */
open class NoOpObserver<T> : b_2<T>() {
    override fun onNext(o: T) {
        // noop
    }

    override fun onError(e: Throwable) {
        // noop
    }

    override fun onComplete() {
        // noop
    }
}
