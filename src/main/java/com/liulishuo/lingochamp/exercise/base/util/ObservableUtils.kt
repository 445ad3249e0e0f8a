/*
 * Wraps a plain action in an Observable that runs the action on each subscription, then emits true
 * and completes.
 */
package com.liulishuo.lingochamp.exercise.base.util

import rx.Observable
import rx.Subscriber

class ObservableUtils {
    companion object {
        private fun runAndNotify(action: () -> Unit, subscriber: Subscriber<in Boolean>) {
            action()
            subscriber.onNext(true)
            subscriber.onCompleted()
        }

        fun actionAsObservable(action: () -> Unit): Observable<Boolean> {
            // The action runs on the subscribing thread, once for every subscriber.
            return Observable.unsafeCreate {
                runAndNotify(action, it)
            }
        }
    }
}
