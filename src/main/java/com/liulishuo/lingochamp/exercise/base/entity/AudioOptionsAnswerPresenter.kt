/*
 * Turns a right or wrong verdict into an Observable that asks the sound effect manager for an
 * effect and animates the answer on the options view. Both methods pass the option id when the
 * answer is an OptionAnswer and -1 otherwise, then emit true and complete only inside the view's
 * animation callback, so whatever chains on the result waits for the animation to end. DROP
 * backpressure discards a value that no one has requested.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import answer.Answer
import entity.BlockCapable
import rx.Emitter
import rx.Observable
import rx.functions.Action1

/**
 * presenter for showing options
 */
class AudioOptionsAnswerPresenter(
        private val audioOptionsView: AudioOptionsView,
        private val soundEffectManager: SoundEffectManager
) : BlockCapable<Answer> {

    override fun showRight(answer: Answer): Observable<Boolean> {
        return Observable.create(Action1<Emitter<Boolean>> { e ->
            soundEffectManager.playAsCompletable(1)
            audioOptionsView.animateAnswer(true, if (answer is OptionAnswer) {
                answer.optionId
            } else {
                -1
            }) {
                e.onNext(true)
                e.onCompleted()
            }
        },
                Emitter.BackpressureMode.DROP)
    }

    override fun showWrong(answer: Answer): Observable<Boolean> {
        return Observable.create(Action1<Emitter<Boolean>> { e ->
            soundEffectManager.playAsCompletable(2)
            audioOptionsView.animateAnswer(false, if (answer is OptionAnswer) {
                answer.optionId
            } else {
                -1
            }) {
                e.onNext(true)
                e.onCompleted()
            }
        },
                Emitter.BackpressureMode.DROP)
    }
}
