/*
 * Wraps the audio player view's show and hide as Observables. Each subscription starts the view
 * call, and the view's completion callback emits true and completes, so downstream steps run only
 * after the view finishes. Each callback first runs the interface's default onComplete, and the
 * show callback also writes a debug log line.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import logging.Logger2
import entity.Answerable
import rx.Emitter
import rx.Observable
import rx.functions.Action1

class AudioPlayerPresenter(val audioPlayerView: AudioPlayerView) : Answerable {

    /**
     * Nothing happens until subscription, and each subscriber triggers its own show call on the
     * view.
     */
    override fun show(): Observable<Boolean> = Observable.create(Action1<Emitter<Boolean>> {
        audioPlayerView.show(object : AudioPlayerView.CompletionCallback {
            override fun onComplete() {
                super.onComplete()
                Logger2.d("MCAShowReadEntity", "onComplete")
                it?.onNext(true)
                it?.onCompleted()
            }
        })
    }, Emitter.BackpressureMode.DROP)

    override fun dismiss(): Observable<Boolean> = Observable.create(Action1<Emitter<Boolean>> {
        audioPlayerView.hide(object : AudioPlayerView.CompletionCallback {
            override fun onComplete() {
                super.onComplete()
                it?.onNext(true)
                it?.onCompleted()
            }
        })
    }, Emitter.BackpressureMode.DROP)
}
