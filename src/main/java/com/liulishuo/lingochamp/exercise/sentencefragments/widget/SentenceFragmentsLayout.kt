/*
 * A FrameLayout that shows a sentence split into fragment views inside a SentenceFlowLayout, plus
 * a card TextView and a tip TextView, all inflated from one layout. Each stage of the exercise
 * (shuffle, show, hide, enter, card text, enabling or disabling drag) is returned as an rx
 * Observable. Its create function passes this view and the subscriber to a companion helper. The
 * helper starts the flow-layout or card animation and calls onCompleted from the animation's end
 * callback. setSentences fills the flow. shuffleSentences permutes it, and reportAnswer reads the
 * children's order and Int tags to build the answer handed to the callback.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SentenceFlowLayout
import com.liulishuo.lingochamp.exercise.base.util.ObservableUtils
import answer.Answer
import anim.AlphaAnimator
import anim.AnimUtils
import rx.Observable
import rx.Subscriber
import java.util.ArrayList
import java.util.Collections

class SentenceFragmentsLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  private val flowLayout: SentenceFlowLayout
  private val cardView: TextView
  val tipTv: TextView
  /**
   * Only one listener is held; setCallback replaces it, and reportAnswer does nothing visible
   * while it is null.
   */
  private var callback: ((Answer.SentenceFragmentsAnswer) -> Unit)? = null

  init {
    val rootView = LayoutInflater.from(context).inflate(R.layout.layout_sentence_fragments, this)
    val sentenceLayout = rootView.findViewById(R.id.sentence_layout) as SentenceFlowLayout
    val sentenceCard = rootView.findViewById(R.id.sentence_card) as TextView
    flowLayout = sentenceLayout
    cardView = sentenceCard
    tipTv = rootView?.findViewById(R.id.tv_tip) as TextView

  }

  /**
   * unsafeCreate defers the work, so nothing animates until subscription, and every subscription
   * reruns the animation.
   */
  fun hideSentences(hideAnim: Boolean): Observable<Boolean> {
    return Observable.unsafeCreate<Boolean> {
      runHideAnimation(this, hideAnim, it)
    }
  }

  fun setCallback(block: (Answer.SentenceFragmentsAnswer) -> Unit) {
    this.callback = block
  }

  fun disableOperate(): Observable<Boolean> {
    return ObservableUtils.actionAsObservable {
      flowLayout.setDragEnable(false)
    }
  }

  fun enableAnswering(): Observable<Boolean> {
    return ObservableUtils.actionAsObservable {
      flowLayout.setDragEnable(true)
    }
  }

  fun reportAnswer() {
    // Returns without reporting while a fragment is being dragged, because the child order is not
    // settled yet.
    if (flowLayout.isDragging) return

    val size = flowLayout.childCount
    val answer = ArrayList<String>(size)
    // Counts only fragments with a usable Int tag, so skipped views do not shift the expected
    // positions.
    var correctIndex = 0
    var isCorrect = true
    // Each fragment's tag holds its index in the original sentence; -1 marks views to skip.
    for (i in 0 until flowLayout.childCount) {
      val view = flowLayout.getChildAt(i)
      (view.tag as? Int)?.let {
        if (it == -1) return@let

        val record = view as TextView
        answer.add(record.text.toString())

        // For example, tags read in order 1, 0, 2 fail at the first child (1 ≠ 0), so isCorrect
        // becomes false, while the answer still lists all three texts in their shown order.
        if (it != correctIndex) {
          isCorrect = false
        }
        correctIndex++
      }
    }
    callback?.invoke(Answer.SentenceFragmentsAnswer(answer, isCorrect))
  }

  fun shuffleSentences(): Observable<Boolean> {
    return Observable.unsafeCreate<Boolean> {
      runShuffle(this, it)
    }
  }

  fun showSentences(): Observable<Boolean> {
    return Observable.unsafeCreate<Boolean> {
      runShowAnimation(this, it)
    }
  }

  fun enterSentences(): Observable<Boolean> {
    return Observable.unsafeCreate<Boolean> {
      runEnterAnimation(this, it)
    }
  }

  fun showCardText(text: String): Observable<Boolean> {
    return Observable.unsafeCreate<Boolean> {
      runShowText(this, text, it)
    }
  }

  fun setSentences(sentences: List<String>, indices: List<Int>) {
    // Clearing first keeps a second call from appending to the old fragments.
    flowLayout.removeAllViews()
    // The order of indices sets the display order; sentences ["a","b","c"] with indices [2,0,1]
    // shows "c a b", and each index must lie within sentences.
    for (index in indices) {
      flowLayout.addSentenceView(sentences[index], index)
    }
  }

  companion object {
    private fun onHideCompleted(subscriber: Subscriber<in Boolean>) {
      subscriber.onCompleted()
    }

    private fun runHideAnimation(sentenceLayout: SentenceFragmentsLayout,
                                 hideAnim: Boolean,
                                 subscriber: Subscriber<in Boolean>) {
      subscriber.onStart()
      // Emits true as soon as the hide starts; completion follows only when animateShake runs its
      // end callback.
      subscriber.onNext(true)
      sentenceLayout.flowLayout.animateShake(AnimUtils.animSystem(), {
        onHideCompleted(subscriber)
      }, hideAnim)
    }

    private fun runShuffle(sentenceLayout: SentenceFragmentsLayout, subscriber: Subscriber<in Boolean>) {
      val sentenceInfo = ArrayList<IndexedSentence>()
      (0 until sentenceLayout.flowLayout.childCount)
        .map { sentenceLayout.flowLayout.getChildAt(it) as TextView }
        .mapTo(sentenceInfo) {
          IndexedSentence(it.text.toString(), it.tag as Int)
        }
      // Only texts and tags are moved between the existing views, not the views themselves, so
      // each text stays paired with its original index.
      Collections.shuffle(sentenceInfo)
      (0 until sentenceLayout.flowLayout.childCount)
        .map { sentenceLayout.flowLayout.getChildAt(it) as TextView }
        .forEachIndexed { index, textView ->
          textView.text = sentenceInfo[index].sentence
          textView.tag = sentenceInfo[index].index
        }
      // Completes without emitting an item, unlike the hide, show and card-text helpers.
      subscriber.onCompleted()
    }

    private fun onShowCompleted(subscriber: Subscriber<in Boolean>) {
      subscriber.onCompleted()
    }

    private fun runShowAnimation(sentenceLayout: SentenceFragmentsLayout,
                                 subscriber: Subscriber<in Boolean>) {
      subscriber.onStart()
      subscriber.onNext(true)
      sentenceLayout.flowLayout.animateDisappear(AnimUtils.animSystem(), { onShowCompleted(subscriber) })
    }

    private fun onEnterCompleted(subscriber: Subscriber<in Boolean>) {
      subscriber.onCompleted()
    }

    private fun runEnterAnimation(sentenceLayout: SentenceFragmentsLayout,
                                  subscriber: Subscriber<in Boolean>) {
      subscriber.onStart()
      // No item is emitted here; subscribers only see completion when showCorrectAnswer finishes.
      sentenceLayout.flowLayout.showCorrectAnswer(AnimUtils.animSystem(), { onEnterCompleted(subscriber) })
    }

    private fun onShowTextCompleted(subscriber: Subscriber<in Boolean>) {
      subscriber.onCompleted()
    }

    private fun runShowText(layout: SentenceFragmentsLayout,
                            text: String,
                            subscriber: Subscriber<in Boolean>) {
      subscriber.onNext(true)
      layout.flowLayout.animateGatherToCenter(AnimUtils.animSystem())

      // Alpha is set to zero before the view becomes visible so the card text does not flash at
      // full opacity before the fade begins.
      layout.cardView.alpha = 0F
      layout.cardView.visibility = View.VISIBLE
      layout.cardView.text = text

      val alphaObserver = AlphaAnimator.create(AnimUtils.animSystem())
          .target(layout.cardView)
          .config(500, 60, 0.0)
          .delay(300)
          .onEnd { onShowTextCompleted(subscriber) }

      // The fade from 0 to 1 starts after the configured delay, and its onEnd completes the
      // subscriber.
      alphaObserver.from(0F).animateTo(1.0)
    }
  }

  /**
   * Holds a fragment's text together with its index while the list is shuffled; equality and
   * hashing use both fields.
   */
  private class IndexedSentence(val sentence: String, val index: Int) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is IndexedSentence) return false

      if (sentence != other.sentence) return false
      if (index != other.index) return false

      return true
    }

    override fun hashCode(): Int {
      var result = sentence.hashCode()
      result = 31 * result + index
      return result
    }

    override fun toString(): String {
      return "IndexedSentence(sentence=$sentence, index=$index)"
    }
  }
}
