/*
 * Wires the ordering layout and the submit button into the exercise's answering, dismiss and
 * teacher-response steps. Most steps return the layout's own Observable, sometimes after a change
 * to the button. Answers reach the caller through the callback given to setAnswerListener.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import android.view.View
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.base.util.ObservableUtils
import com.liulishuo.lingochamp.exercise.sentencefragments.widget.SentenceFragmentsLayout
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import entity.TeacherResponseEntity
import rx.Observable

/**
 * The sentence-fragments answer area: the fragments the user orders in resetDelegate, and the
 * submit button that reports the current order.
 */
class SentenceEntity(
    private val paramData: SentenceFragmentsData,
    private val resetDelegate: SentenceFragmentsLayout,
    private val submitDelegate: BottomSubmitView
) : Answerable, Dismissible, BlockCapable<Boolean>, TeacherResponseEntity {

    init {
        // A tap asks the layout to report the current order. Without setAnswerListener, that
        // report has no callback to reach.
        submitDelegate.setOnClickListener { resetDelegate.reportAnswer() }
    }

    fun setAnswerListener(block: (Answer) -> Unit) {
        resetDelegate.setCallback(block)
    }

    fun startAnswering(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        // The button is enabled first, and the layout's emissions follow once that action
        // completes.
        submitDelegate.isEnabled = true
    }.concatWith(resetDelegate.enableAnswering())

    fun stopAnswering(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        submitDelegate.isEnabled = false
    }.concatWith(resetDelegate.disableOperate())

    /** After a wrong answer with neither tips nor teacher response to follow, shows the right sentence. */
    fun onWrongAnswer(showAnswer: Boolean) {
        // The Observable is subscribed here and not returned, so the caller cannot wait for it.
        // False does nothing.
        if (showAnswer) resetDelegate.showCardText(paramData.answer).subscribe()
    }

    override fun show(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        // The sentences are loaded before both views are made visible.
        resetDelegate.setSentences(paramData.fragments, paramData.indexes)
        resetDelegate.visibility = View.VISIBLE
        submitDelegate.visibility = View.VISIBLE
    }

    override fun dismiss(): Observable<Boolean> = resetDelegate.showSentences()

    override fun rollback(): Observable<Boolean> = resetDelegate.shuffleSentences()

    override fun showRight(result: Boolean): Observable<Boolean> = resetDelegate.enterSentences()

    override fun showWrong(result: Boolean): Observable<Boolean> = resetDelegate.hideSentences(true)

    /**
     * Shows the same answer text as onWrongAnswer, but as an Observable that the caller subscribes
     * to.
     */
    override fun showResponse(): Observable<Boolean> = resetDelegate.showCardText(paramData.answer)
}
