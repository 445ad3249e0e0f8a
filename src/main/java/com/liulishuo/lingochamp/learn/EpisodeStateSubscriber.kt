package com.liulishuo.lingochamp.learn

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import logging.Logger2

/** Observes the background update of an episode's state after a report; only failures are logged. */
internal class EpisodeStateSubscriber : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: Any) {}

    override fun onError(e: Throwable) {
        Logger2.e("LearnPlugin", "update episode state failed", e)
    }
}
