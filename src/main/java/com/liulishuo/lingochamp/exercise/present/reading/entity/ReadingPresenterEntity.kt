/*
 * Sets up and animates the passage screen of a reading exercise. The init block fills in the
 * passage text, makes its words clickable for lookup when a config is present and asks for it,
 * hides mainLayout as INVISIBLE, and styles the finish button. show returns an Observable: each
 * subscription fades mainLayout in, then emits true and completes once the animation ends. dismiss
 * emits true at once and does nothing to the views.
 */
package com.liulishuo.lingochamp.exercise.present.reading.entity

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import anim.AnimUtils
import anim.animateIn
import entity.Answerable
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.ui.utils.DictTextClickAppender
import lookup.ExerciseLookup
import plugin.PluginRegistry
import rx.Observable
import rx.Subscriber

class ReadingPresenterEntity(
    data: PresentReadingData,
    private val mainLayout: View,
    passageTv: TextView,
    private val finishReadingBtn: BottomSubmitView,
    private val activityConfig: ActivityConfig?
) : Answerable {
    override fun dismiss(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun show(): Observable<Boolean> {
        // The subscriber is driven by hand. startShowAnimation calls onStart, and emitShown later
        // calls onNext and onCompleted, so a second subscription replays the fade-in.
        return Observable.unsafeCreate {
            startShowAnimation(it)
        }
    }

    init {
        passageTv.apply {
            // A null activityConfig counts as lookup off, so the passage is set as plain text.
            if (activityConfig?.needLookup == true) {
                text = DictTextClickAppender.appendClickableWords(data.passage) { str ->
                    (context as ExerciseLookup).apply {
                        setPauseDialogEnabled(false)
                        onPauseRequested()
                    }
                    PluginRegistry.getWord().launchWordPractice(
                        context,
                        str,
                        "PREMIUM_COURSE",
                        (context as ExerciseLookup).lookupSource(),
                        "LEARN_PROGRESS"
                    )
                    true
                }
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                text = data.passage
            }
        }
        // INVISIBLE rather than GONE keeps the layout's space reserved until show() makes it
        // visible.
        mainLayout.visibility = View.INVISIBLE
        finishReadingBtn.apply {
            setBackgroundForContent(R.drawable.shape_green_gradient_rect_radius_8_opacity_28)
            setTextColorForCOntent(R.color.lc_jade)
        }
    }

    private fun startShowAnimation(subscriber: Subscriber<in Boolean>) {
        subscriber.onStart()
        mainLayout.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animateIn(AnimUtils.defaultDuration()) { emitShown(subscriber) }
        }
    }

    private fun emitShown(subscriber: Subscriber<in Boolean>) {
        subscriber.onNext(true)
        subscriber.onCompleted()
    }

    /**
     * The button only forwards the listener; what happens when reading finishes is decided by the
     * caller.
     */
    fun setFinishClickListener(block: View.OnClickListener) {
        finishReadingBtn.setOnClickListener(block)
    }
}
