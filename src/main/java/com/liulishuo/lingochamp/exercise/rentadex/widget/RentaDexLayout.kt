/*
 * Spot-the-error exercise view: the user taps up to five items in a scrollable flow layout, and
 * the count text and submit button follow each change. A submit click passes the selected index
 * set to the registered callback. showAnswerResults and showAnswerFeedback then reveal each pick
 * in ascending order, with a sound and a right or wrong mark, 500 ms apart. addItems must be
 * called before show(), which builds the flow layout. selectionFlowLayout is lateinit, so
 * answering, reset or playback before show() has built it throws.
 */
package com.liulishuo.lingochamp.exercise.rentadex.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import com.liulishuo.lingochamp.exercise.base.util.ObservableUtils
import com.liulishuo.lingochamp.exercise.base.util.SubmitButtonAnimator
import com.liulishuo.lingochamp.exercise.locating.widget.HandleTouchScrollView
import app.ui.DensityUtils
import app.build.AppContextHolder
import anim.AnimUtils
import java.io.IOException
import java.util.Collections
import rx.Observable
import rx.Subscriber

class RentaDexLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), SelectionFlowLayout.SelectionListener {

    /**
     * Set through setOnSubmitListener; while null, a submit click only refreshes the count and
     * disables the button.
     */
    private var submitCallback: ((Set<Int>) -> Unit)? = null
    /**
     * Kept in sync by onSelectionChanged, and handed to the submit callback as this same set.
     */
    private val selectedIndexes = HashSet<Int>()
    /**
     * Buffered here until initSelectionFlowLayout hands them to the flow layout.
     */
    private val items = ArrayList<SelectionFlowLayout.Item>()
    private val questionText: View
    private val scrollView: HandleTouchScrollView
    private val submitView: BottomSubmitView
    private val selectionTipText: TextView
    private val answerFeedback: SubmitButtonAnimator
    private lateinit var selectionFlowLayout: RentaDexSelectionFlowLayout

    /**
     * Sorts a copy of the picks in ascending order and starts the reveal on the subscribing
     * thread. The subscriber gets each index as its reveal begins, then completion after the last
     * one.
     */
    private fun emitAnswers(answers: HashMap<Int, String>): Observable<Int> {
        return Observable.unsafeCreate {
            it.onStart()
            ArrayList<Int>(selectedIndexes).apply {
                Collections.sort(this)
            }.also { list ->
                playAnswersRecursively(list.iterator(), answers, it)
            }
        }
    }

    /**
     * Maps each revealed index to true and forwards completion. Each subscription plays the whole
     * reveal again.
     */
    private fun createResultObservable(answers: HashMap<Int, String>): Observable<Boolean> {
        return Observable.unsafeCreate { s1 ->
            s1.onStart()
            emitAnswers(answers).subscribe(object : DefaultSubscriber<Int>() {
                override fun onNext(t: Int?) {
                    super.onNext(t)
                    s1.onNext(true)
                }

                override fun onCompleted() {
                    super.onCompleted()
                    s1.onCompleted()
                }
            })
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_spot_error, this)
        questionText = view.findViewById(R.id.question_text)
        scrollView = view.findViewById(R.id.scroll_view)
        submitView = view.findViewById(R.id.submit_text)
        selectionTipText = view.findViewById(R.id.selection_tip_text)
        answerFeedback = SubmitButtonAnimator(submitView)
        // After one submit the button is disabled, so a second click cannot send the set again.
        submitView.setOnClickListener {
            submitCallback?.invoke(selectedIndexes)
            updateCountText()
            submitView.isEnabled = false
        }
    }

    private fun updateCountText() {
        // Example: three picks give "3/5" in the formatted tip.
        selectionTipText.text = String.format(resources.getString(R.string.cc_spot_error_errors_found), "${selectedIndexes.size}/5")
    }

    override fun onSelectionChanged(added: MutableList<SelectionFlowLayout.SelectionTextView>?, removed: MutableList<SelectionFlowLayout.SelectionTextView>?) {
        added?.forEach {
            answerFeedback.markSelected(it)
            selectedIndexes.add(it.index)
        }
        removed?.forEach {
            answerFeedback.resetToDefault(it)
            selectedIndexes.remove(it.index)
        }
        updateCountText()
        // Matches the limit of five set on the flow layout.
        if (selectedIndexes.size >= 5) {
            answerFeedback.showSubmit()
        } else {
            answerFeedback.hideSubmit()
        }
    }

    fun setOnSubmitListener(block: (Set<Int>) -> Unit) {
        this.submitCallback = block
    }

    /**
     * Taps past the limit get no handling here.
     */
    override fun onSelectionRejected(rejected: MutableList<SelectionFlowLayout.SelectionTextView>?) {
    }

    // Reveals the selected items one after another, marking each as right or wrong
    private fun playAnswersRecursively(iterator: Iterator<Int>, answerIndexes: HashMap<Int, String>, subscriber: Subscriber<in Int>) {
        // End of the reveal: scrolling is touchable again, but selection is left as
        // disableAnswering set it.
        if (!iterator.hasNext()) {
            scrollView.setTouchable(true)
            subscriber.onCompleted()
            return
        }
        val index = iterator.next()
        subscriber.onNext(index)
        // The index must be a valid position in selectionGroup, or this throws.
        val textView = selectionFlowLayout.selectionGroup[index][0] as SelectionFlowLayout.SelectionTextView
        answerFeedback.scrollToHiddenSelection(
                scrollView,
                arrayListOf(textView),
                onHiddenScrollFinished = Runnable {
                    // Example: with answers {3, 8} and picks sorted to [2, 8], item 2 is marked
                    // wrong, then 500 ms later item 8 is marked correct.
                    if (answerIndexes[index] != null) {
                        // 勾
                        playSound("correct.aac")
                        answerFeedback.markCorrect(textView)
                    } else {
                        // 叉
                        playSound("wrong.aac")
                        answerFeedback.markWrong(textView)
                    }
                    // The next step is posted to the view's message queue, so the stack does not
                    // grow with each item.
                    postDelayed({
                        playAnswersRecursively(iterator, answerIndexes, subscriber)
                    }, 500)
                })
    }

    private fun playSound(sound: String) {
        try {
            // Each sound gets its own MediaPlayer, released on completion; an IOException, such as
            // a missing asset, is only printed.
            val mp = MediaPlayer()
            val fd = AppContextHolder.assets.openFd(sound)
            mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            fd.close()
            mp.setOnCompletionListener { it.release() }
            mp.prepare()
            mp.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Items are copied in at this point, so anything added later through addItems is not shown.
     */
    private fun initSelectionFlowLayout() {
        selectionFlowLayout = RentaDexSelectionFlowLayout(context)
        selectionFlowLayout.setOnSelectedListener(this@RentaDexLayout)
        scrollView.addView(selectionFlowLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        selectionFlowLayout.addItems(items)
    }

    fun showAnswerResults(answers: HashMap<Int, String>): Observable<Boolean> {
        AnimUtils.fadeOutAndHide(questionText, AnimUtils.defaultDuration())
        return createResultObservable(answers)
    }

    /**
     * Same as showAnswerResults: it fades the question and returns the reveal observable.
     */
    fun showAnswerFeedback(answers: HashMap<Int, String>): Observable<Boolean> {
        AnimUtils.fadeOutAndHide(questionText, AnimUtils.defaultDuration())
        return createResultObservable(answers)
    }

    fun addItems(items: ArrayList<SelectionFlowLayout.Item>) {
        this.items.addAll(items)
    }

    private inner class RentaDexSelectionFlowLayout(context: Context) : SelectionFlowLayout(context) {

        /**
         * Multi-select, a second tap removes a pick, children may draw outside their bounds, and
         * there is 24 dp of side padding with 108 dp more at the bottom.
         */
        init {
            setRadioMode(false)
            setTapAgainToUnselected(true)
            clipChildren = false
            clipToPadding = false
            DensityUtils.dp2px(context, 24f).apply {
                setPadding(this, 0, this, DensityUtils.dp2px(context, 108f) + this)
            }
            setMaxSelectedCount(5)
        }

        override fun createItemView(item: Item): SelectionTextView {
            return super.createItemView(item).apply {
                // Every new item view starts in the default look.
                answerFeedback.resetToDefault(this)
            }
        }
    }

    /**
     * Locks both scrolling and selection; the end of the reveal unlocks only scrolling.
     */
    fun disableAnswering(): Observable<Boolean> {
        return ObservableUtils.actionAsObservable {
            scrollView.setTouchable(false)
            selectionFlowLayout.setSelectable(false)
        }
    }

    fun enableAnswering(): Observable<Boolean> {
        return ObservableUtils.actionAsObservable {
            scrollView.setTouchable(true)
            selectionFlowLayout.setSelectable(true)
        }
    }

    /**
     * Brings the question back and clears the picks.
     */
    fun reset(): Observable<Boolean> {
        return ObservableUtils.actionAsObservable {
            AnimUtils.fadeIn(questionText, AnimUtils.defaultDuration())
            selectionFlowLayout.clearSelection()
        }
    }

    /**
     * With showGuild true, the flow layout is not built, and later calls that touch it throw.
     */
    fun show(showGuild: Boolean = false): Observable<Boolean> {
        return ObservableUtils.actionAsObservable {
            updateCountText()
            if (!showGuild) {
                initSelectionFlowLayout()
            }
        }
    }
}
