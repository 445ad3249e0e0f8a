/*
 * Rx helpers for playback Completables. One logs every error and completes instead of failing on
 * ExoPlayer errors. Two others wrap the source in a deferred flatMap, so a flag captured once per
 * call decides on each subscription whether the source runs again. The subscribe helpers build the
 * Completable, may swallow ExoPlayer errors, and pass subscribe, completion and error events to
 * optional callbacks, except that audio-focus loss goes to the stop listener.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.google.android.exoplayer2.ExoPlaybackException
import com.liulishuo.lingochamp.cccore.agent.CompletableSubscriptionManager
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import logging.Logger2
import rx.Completable
import rx.Observable
import rx.Subscription

fun Completable.ignorePlaybackErrors(): Completable = onErrorComplete {
    shouldIgnorePlaybackException(it)
}

/**
 * Logs each error it sees, even ones it keeps; only ExoPlaybackException returns true, so other
 * errors still reach subscribers.
 */
private fun shouldIgnorePlaybackException(exc: Throwable) : Boolean {
    Logger2.log("DarwinAudioPlayer", exc, "ignorePlaybackException")
    return exc is ExoPlaybackException
}

// Once the source has completed, later subscriptions complete immediately.
fun Completable.completeOnce(): Completable {
    // Shared by all subscriptions of the returned Completable and set only on success, so an error
    // or unsubscribe lets the next subscription run the source again.
    var isCompleted = false
    return Observable.just(null).flatMapCompletable {
        if (!isCompleted) {
            this.doOnCompleted {
                isCompleted = true
            }
        } else {
            Completable.complete()
        }
    }.toCompletable()
}

// Only the first subscription runs the source; later ones complete immediately.
fun Completable.oneShot(): Completable {
    var triggered = false
    return Observable.just(null).flatMapCompletable {
        if (!triggered) {
            // Set before the source runs, so even a failed first run is never repeated.
            triggered = true
            this
        } else {
            Completable.complete()
        }
    }.toCompletable()
}

// Plays the entity's audio and forwards subscription, completion and errors to the given callbacks.
fun CompletableSubscriptionManager.subscribePlayback(
  audioPlayerEntity: AudioPlayerEntity,
  completedAction: (() -> Unit)? = null,
  errorAction: ((Throwable) -> Unit)? = null,
  subscribeAction: ((Subscription?) -> Unit)? = null,
  propagateErrors: Boolean = false
) {
  this.subscribePlaybackCompletable(audioPlayerEntity.playAsync(),
    audioPlayerEntity.pauseActivityHandler,
    completedAction, errorAction, subscribeAction, propagateErrors)
}

fun CompletableSubscriptionManager.subscribePlaybackCompletable(
  playbackCompletable: Completable,
  pauseActivityHandler: StopListener,
  completedAction: (() -> Unit)? = null,
  errorAction: ((Throwable) -> Unit)? = null,
  subscribeAction: ((Subscription?) -> Unit)? = null,
  propagateErrors: Boolean = false
) {
  // With propagateErrors false an ExoPlaybackException ends in onCompleted, so completedAction
  // runs instead of errorAction.
  val playbackCompletableExt = if (!propagateErrors) {
    playbackCompletable.ignorePlaybackErrors()
  } else {
    playbackCompletable
  }
  this.subscribeCompletable(playbackCompletableExt, object : DefaultCompletableSubscriber() {
    override fun onSubscribe(subscription: Subscription?) {
      super.onSubscribe(subscription)
      subscribeAction?.invoke(subscription)
    }

    override fun onCompleted() {
      super.onCompleted()
      completedAction?.invoke()
    }

    override fun onError(e: Throwable) {
      super.onError(e)
      // Audio-focus loss calls only the stop listener; every other error, PlaybackStopException
      // included, goes to errorAction.
      when (e) {
        is PlaybackStopByLossAudioFoucsException -> pauseActivityHandler.onStop()
        is PlaybackStopException -> errorAction?.invoke(e)
        else -> errorAction?.invoke(e)
      }
    }
  })
}
