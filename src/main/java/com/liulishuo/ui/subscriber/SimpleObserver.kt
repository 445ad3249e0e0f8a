/*
 * Observer base that ignores all events but forwards subscription to onStart, letting subclasses
 * run setup without handling the Disposable, which this class discards.
 */
package com.liulishuo.ui.subscriber

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class SimpleObserver<T> : Observer<T> {

    override fun onComplete() {
        // noop
    }

    override fun onSubscribe(d: Disposable) {
        onStart()
    }

    open fun onStart() {
        // noop
    }

    override fun onNext(o: T & Any) {
        // noop
    }

    override fun onError(e: Throwable) {
        // noop
    }
}
