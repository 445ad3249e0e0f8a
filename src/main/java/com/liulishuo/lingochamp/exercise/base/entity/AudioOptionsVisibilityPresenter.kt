/*
 * Shows or hides the options view inside Observables whose work runs on subscription. show sets
 * VISIBLE, then emits true and completes. dismiss sets INVISIBLE, which keeps the view's layout
 * space.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import entity.Answerable
import rx.Emitter
import rx.Observable
import rx.functions.Action1

/**
 * presenter for showing options
 */
class AudioOptionsVisibilityPresenter(
        private val audioOptionsView: AudioOptionsView,
        visible: Boolean
) : Answerable {

    override fun show(): Observable<Boolean> {
        return Observable.create(Action1<Emitter<Boolean>> { e ->
            audioOptionsView.visibility = View.VISIBLE
            e?.onNext(true)
            e?.onCompleted()
        },
                Emitter.BackpressureMode.DROP)
    }

    override fun dismiss(): Observable<Boolean> {
        return Observable.create(Action1<Emitter<Boolean>> { e ->
            audioOptionsView.visibility = View.INVISIBLE
            // dismiss emits no value and only completes, so a subscriber that waits for onNext
            // here receives nothing.
            e?.onCompleted()
        },
                Emitter.BackpressureMode.DROP)
    }
}
