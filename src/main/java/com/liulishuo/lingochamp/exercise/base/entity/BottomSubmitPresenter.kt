/*
 * Slides a bottom submit view in and out with a rebound spring and exposes each move as an
 * Observable built from a deferred Completable. Deferring means visibility is checked when someone
 * subscribes, not when the Observable is built. show optionally sets the text, then completes at
 * once if the view is already visible, or else makes it visible and springs it up from one
 * view-height below. dismiss springs it down by its height and then hides it. The remaining
 * methods pass click, text, enabled and background settings on to the view.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.View
import android.widget.TextView
import anim.AnimUtils
import anim.AnimatorBuilder
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import entity.Answerable
import rx.Completable
import rx.CompletableEmitter
import rx.Observable
import rx.functions.Action1
import com.facebook.rebound.SpringSystem

class BottomSubmitPresenter(
        private val textView: View,
        private val springSystem: SpringSystem = AnimUtils.getSpringSystem(),
        private val text: String? = null
) : Answerable {

    override fun show(): Observable<Boolean> = Completable.defer {
        // Passing non-null text requires the view to be a BottomSubmitView, because otherwise this
        // cast throws ClassCastException.
        if (this.text != null) {
            (textView as BottomSubmitView).setText(text)
        }
        return@defer if (textView.visibility == View.VISIBLE) {
            Completable.complete()
        } else {
            Completable.fromEmitter(Action1<CompletableEmitter> {
                // Alpha stays 0 until the posted block runs, so the view can be laid out without
                // showing at its resting position.
                textView.alpha = 0F
                textView.visibility = View.VISIBLE
                // Posting defers the offset until after the visibility change has been handled, so
                // measuredHeight reflects the laid-out view.
                textView.post({
                    textView.translationY = textView.measuredHeight.toFloat()
                    textView.alpha = 1F
                    AnimatorBuilder.create(springSystem)
                            .fromTranslationY(textView.measuredHeight)
                            .target(textView).springConfig(500, 45, 0.0)
                            .onEnd({
                                it.onCompleted()
                            })
                            .start()
                })
            })
        }
    }.toObservable()

    override fun dismiss(): Observable<Boolean> = Completable.defer {
        return@defer if (textView.visibility == View.VISIBLE) {
            Completable.fromEmitter(Action1<CompletableEmitter> {
                // A view that already sits one height down is treated as hidden: this completes at
                // once and leaves visibility unchanged.
                if (textView.translationY == textView.measuredHeight.toFloat()) {
                    it.onCompleted()
                } else {
                    AnimatorBuilder.create(springSystem)
                            .toTranslationY(textView.measuredHeight)
                            .target(textView).springConfig(500, 45, 0.0)
                            .onEnd({
                                textView.visibility = View.INVISIBLE
                                it.onCompleted()
                            })
                            .start()
                }
            })
        } else {
            Completable.complete()
        }
    }.toObservable()

    fun setClickListener(block: View.OnClickListener) {
        textView.setOnClickListener { block.onClick(it) }
    }

    fun setButtonText(left: Int, right: Int) {
        // Only BottomSubmitView uses both resource ids. A plain TextView gets only left, and any
        // other view is left unchanged.
        if (textView is BottomSubmitView) {
            textView.setTextFromResource(left, right)
        } else if (textView is TextView) {
            textView.setText(left)
        }
    }

    fun setSubmitEnabled(enable: Boolean) {
        textView.isEnabled = enable
    }

    fun setContentBackground(color: Int) {
        if (textView is BottomSubmitView) {
            textView.setBackgroundForContent(color)
        }
    }
}
