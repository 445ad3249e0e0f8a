/*
 * Controls a button that opens a dialog showing a passage text. The button is hidden when there is
 * no passage and starts fully transparent. show and dismiss fade it in and out with a spring alpha
 * animation.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import anim.AnimUtils
import entity.Answerable
import com.liulishuo.lingochamp.exercise.base.util.PassageDialog
import rx.Completable
import rx.Observable

class PassageButtonEntity(passage: String?, passageBtn: View) : Answerable {

    private val passageButton: View = passageBtn

    init {
        passageBtn.visibility = when {
            passage.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        // Alpha 0 keeps even a visible button unseen until show is subscribed.
        passageBtn.alpha = 0f
        // An empty, non-null passage still gets the listener, but its button is GONE.
        if (passage != null)
            passageBtn.setOnClickListener { showPassageDialog(passage, it) }
    }

    /**
     * The fade starts on subscribe, and the stream completes once animateAlpha returns, emitting
     * nothing.
     */
    override fun dismiss(): Observable<Boolean> = Completable.fromCallable {
        fadeOut(this)
    }.toObservable()

    override fun show(): Observable<Boolean> = Completable.fromCallable {
        fadeIn(this)
    }.toObservable()

    private companion object {
        private fun fadeOut(entity: PassageButtonEntity) = AnimUtils.animateAlpha(entity.passageButton, AnimUtils.getSpringSystem(), 0f)

        private fun showPassageDialog(passage: String, view: View) {
            PassageDialog(view.context, passage).run {
                setCanceledOnTouchOutside(true)
                show()
            }
        }

        private fun fadeIn(entity: PassageButtonEntity) = AnimUtils.animateAlpha(entity.passageButton, AnimUtils.getSpringSystem(), 1f)
    }
}
