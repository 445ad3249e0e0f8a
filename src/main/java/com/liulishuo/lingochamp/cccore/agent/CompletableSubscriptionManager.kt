/*
 * Runs Completables on the Android main thread and keeps track of the ones in flight so they can
 * be paused, resumed or cancelled. While not paused, subscribeCompletable subscribes at once, and
 * its doOnSubscribe and doOnUnsubscribe hooks add the wrapper to activeWrappers and take it out
 * again. playFailure sets the paused flag and moves still-running tasks to deferredWrappers; any
 * task submitted while paused also goes there. reset clears the flag and subscribes every deferred
 * task again from the start.
 */
package com.liulishuo.lingochamp.cccore.agent

import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

abstract class CompletableSubscriptionManager {

    abstract val name: String

    private class CompletableWrapper(
            var completable: Completable,
            val completableSubscriber: DefaultCompletableSubscriber
    ) {
        //记录Subscription以便暂停或取消
        var subscription: Subscription? = null
    }

    private var paused: Boolean = false
    private var activeWrappers: MutableList<CompletableWrapper> = mutableListOf()
    private var deferredWrappers: MutableList<CompletableWrapper> = mutableListOf()

    /**
     * 暂停:取消进行中的任务,待[reset]时重新订阅
     */
    open fun playFailure() {
        paused = true
        // Iterates over a copy because unsubscribe fires doOnUnsubscribe, which removes the
        // wrapper from activeWrappers while the loop is running.
        activeWrappers.toList().forEach {
            if (it.subscription?.isUnsubscribed == false) {
                it.subscription?.unsubscribe()
                deferredWrappers.add(it)
            }
        }
    }

    open fun reset() {
        paused = false
        deferredWrappers.forEach {
            subscribeCompletable(it.completable, it.completableSubscriber)
        }
        // Cleared after the loop: paused is already false, so each resubscription goes into
        // activeWrappers rather than back into this list.
        deferredWrappers.clear()
    }

    fun subscribeCompletable(
            completable: Completable,
            completableSubscriber: DefaultCompletableSubscriber
    ) {
        val wrapper = CompletableWrapper(completable, completableSubscriber)
        if (!paused) {
            completable.doOnUnsubscribe {
                activeWrappers.remove(wrapper)
            }.doOnSubscribe {
                wrapper.subscription = it
                activeWrappers.add(wrapper)
            }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(completableSubscriber)
        } else {
            deferredWrappers.add(wrapper)
        }
    }

    fun cancelAll() {
        // Deferred tasks stay in deferredWrappers, so a later reset still runs them.
        activeWrappers.toList().forEach { it.subscription?.unsubscribe() }
        activeWrappers.clear()
    }

}
