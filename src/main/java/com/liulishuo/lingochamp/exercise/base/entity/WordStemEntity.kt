/*
 * Drives a word-selection question: the player taps word stems, a submit button slides up while
 * any stem is selected, and submitting hands the selected stems to the answer listener.
 * selectedStems, updated by the container's selection callback, is the shared state that both the
 * submit button's visibility and the submitted answer come from. The show, showRight, showWrong,
 * showTranslationObservable and rollback methods emit true at once, then complete only when the
 * container's animation callback fires. That lets callers start dependent work early while waiting
 * for the visual step to end. In these methods the optional audio player is shown or dismissed
 * fire-and-forget.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import anim.animateIn
import anim.defaultDuration
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import com.liulishuo.lingochamp.exercise.base.entity.view.WordsStemConstraintLayout
import rx.Observable

class WordStemEntity(
    private val audioPlayer: AudioPlayerEntity?,
    private val wordsContainer: WordsStemConstraintLayout,
    private val submitButton: View,
    private val questionTextView: TextView,
    private val stems: List<WordStem>,
    private val guideText: CharSequence,
    private val trText: CharSequence
) : Answerable,
    AnswerAreaEntity<List<WordStem>>,
    Dismissible,
    BlockCapable<Unit> {

    /**
     * A hash set, so the submitted list follows no selection order and a stem reported selected
     * twice is stored once.
     */
    private val selectedStems = hashSetOf<WordStem>()
    init {
        wordsContainer.bindStems(stems) { stem, selected ->
            if (selected) {
                selectedStems.add(stem)
            } else {
                selectedStems.remove(stem)
            }
            // Submit visibility tracks the set: the first selection slides it in and deselecting
            // the last one slides it out.
            if (selectedStems.isEmpty()) {
                animateHideSubmit()
            } else {
                animateShowSubmit()
            }
        }
        // Hidden until show animates it in.
        questionTextView.visibility = View.INVISIBLE
        questionTextView.text = guideText

        // The button's height is only known after layout, so the initial off-screen offset is
        // applied on the first layout pass.
        submitButton.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself makes this run once; otherwise every later layout would push the
                // button down again.
                submitButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                submitButton.translationY = submitButton.height.toFloat()
                submitButton.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Becomes INVISIBLE only at the end, so the slide-down stays visible.
     */
    private fun animateHideSubmit() {
        submitButton.animate()
                .translationY(submitButton.height.toFloat())
                .setListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        submitButton.visibility = View.INVISIBLE
                    }
                })
                .start()
    }

    /**
     * Made VISIBLE at the start, so the slide-up can be seen.
     */
    private fun animateShowSubmit() {
        submitButton.animate()
                .translationY(0F)
                .setListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        submitButton.visibility = View.VISIBLE
                    }
                })
                .start()
    }

    /**
     * Fires whatever handler setOnAnswerListener installed, as if the user had tapped submit.
     */
    fun clickSubmit() {
        submitButton.performClick()
    }

    fun resetWordsLayout() {
        wordsContainer.clickCorrectStems()
    }

    override fun showRight(result: Unit): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            subscriber.onNext(true)
            audioPlayer?.run {
                dismiss()?.subscribe()
            }
            // Completion waits for the selected stems to finish animating out.
            wordsContainer.animateSelectedOut {
                subscriber.onCompleted()
            }
        }
    }

    fun showTranslationObservable(delay: Boolean): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            subscriber.onNext(true)
            audioPlayer?.run {
                dismiss()?.subscribe()
            }
            audioPlayer?.setEnabled(true)
            wordsContainer.restoreSelectionState()
            questionTextView.text = trText
            // true gives a 100 ms delay before rearranging, false gives 600 ms.
            wordsContainer.animateRearrange(delay = if (delay) 100L else 600L) {
                subscriber.onCompleted()
            }
        }

    }

    override fun showWrong(result: Unit): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            subscriber.onNext(true)
            audioPlayer?.run {
                dismiss()?.subscribe()
            }
            // Completion waits until the answers have been revealed.
            wordsContainer.revealAnswers {
                subscriber.onCompleted()
            }
        }
    }

    override fun setOnAnswerListener(block: (List<WordStem>) -> Unit) {
        submitButton.setOnClickListener {
            // Snapshots the selection into a list, so later selection changes do not alter the
            // list already passed to the listener.
            animateHideSubmit()
            val list = selectedStems.toList()
            block(list)
        }
    }

    /**
     * Emits true on subscription and changes nothing on screen.
     */
    override fun dismiss(): Observable<Boolean> {
        return Observable.fromCallable { true }
    }

    override fun disableAnswering(): Observable<Boolean> {
        return Observable.fromCallable {
            submitButton.isEnabled = false
            wordsContainer.isEnabled = false
            true
        }
    }

    override fun rollback(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            subscriber.onNext(true)
            audioPlayer?.run {
                show()?.subscribe()
            }
            // Cleared before resetStems so the answer set starts empty again.
            selectedStems.clear()
            wordsContainer.resetStems {
                subscriber.onCompleted()
            }
        }
    }

    override fun enableAnswering(): Observable<Boolean> {
        return Observable.fromCallable {
            submitButton.isEnabled = true
            wordsContainer.isEnabled = true
            true
        }
    }

    override fun show(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            subscriber.onNext(true)
            audioPlayer?.run {
                show()?.subscribe()
            }
            // The stems shuffle only after the question text has finished animating in, and the
            // stream completes after the shuffle.
            questionTextView.animateIn(defaultDuration()) {
                wordsContainer.shuffleStems {
                    subscriber.onCompleted()
                }
            }
        }
    }
}
