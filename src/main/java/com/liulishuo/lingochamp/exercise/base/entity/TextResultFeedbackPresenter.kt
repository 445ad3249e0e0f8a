/*
 * Shows sentence-by-sentence right or wrong feedback on a text result view. show makes the view
 * visible and runs its entry animation, plays a sound effect for each sentence the view hands
 * back, and emits true when the animation ends. showRight and showWrong synchronously reset the
 * view and fill it with the given results. dismiss, and rollback through it, animate the view out
 * and then set it INVISIBLE.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import anim.AnimUtils
import app.util.subscribeCompletableWithLog
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.entity.view.TextResultFeedbackView
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import rx.Observable
import com.facebook.rebound.SpringSystem

/**
 * presenter for showing text result feedback
 */
class TextResultFeedbackPresenter(
        private val view: TextResultFeedbackView,
        private val soundEffectManager: SoundEffectManager
) : BlockCapable<List<TextResultFeedbackView.SentenceResult>>, Answerable, Dismissible {

    private val springSystem: SpringSystem = AnimUtils.getSpringSystem()

    override fun show(): Observable<Boolean> = Observable.unsafeCreate {
        it.onStart()
        view.visibility = View.VISIBLE
        view.animateIn(springSystem, {
            // Here it is the sentence passed to the view's per-sentence callback, while the
            // completion lambda below captures the subscriber.
            playSentenceSoundEffect(it)
        }, {
            it.onNext(true)
            it.onCompleted()
        })
    }

    override fun showWrong(detail: List<TextResultFeedbackView.SentenceResult>): Observable<Boolean> = Observable.fromCallable {
        // Restores full opacity before the old results are cleared and the new ones written.
        view.alpha = 1F
        view.resetResult()
        view.setWrongResult(detail)
        return@fromCallable true
    }

    override fun showRight(detail: List<TextResultFeedbackView.SentenceResult>): Observable<Boolean> = Observable.fromCallable {
        view.alpha = 1F
        view.resetResult()
        view.setRightResult(detail)
        return@fromCallable true
    }

    /**
     * Rolling back does the same as dismissing.
     */
    override fun rollback(): Observable<Boolean> = dismiss()

    override fun dismiss(): Observable<Boolean> = Observable.unsafeCreate {
        it.onStart()
        view.animateOut(springSystem, {
            view.visibility = View.INVISIBLE
            it.onNext(true)
            it.onCompleted()
        })
    }

    private fun playSentenceSoundEffect(sentence: TextResultFeedbackView.SentenceResult) {
        // The effect is subscribed with logging and not awaited, so the animation goes on while it
        // plays. Correct and incorrect sentences pick different effect ids.
        soundEffectManager.playAsCompletable(if (sentence.correct) 1 else 2).subscribeCompletableWithLog()
    }
}
