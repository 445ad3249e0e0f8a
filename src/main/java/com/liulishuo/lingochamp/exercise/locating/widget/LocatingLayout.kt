/*
 * Shows a scrollable, single-choice selection list for a locating exercise and drives each step as
 * an RxJava Observable that does nothing until subscribed. prepareLocating builds the inner
 * selection layout from items buffered by addItems, optionally after a tip dialog, and must
 * complete before any method that touches selectionFlowLayout, since that lateinit field is unset
 * until then. Selection events from the inner layout toggle the submit button and record the last
 * selected group, which a submit click reports through the index callback. startLocating,
 * fadeOutLastSelection and fadeInSelectionTextViews scroll to a group, restyle it and emit true
 * from inside the scroll callback.
 */
package com.liulishuo.lingochamp.exercise.locating.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import com.liulishuo.lingochamp.exercise.base.util.ObservableUtils
import com.liulishuo.lingochamp.exercise.base.util.SubmitButtonAnimator
import com.liulishuo.lingochamp.exercise.sentencefragments.widget.ClickParagraphDialog
import com.liulishuo.ui.utils.DictTextClickAppender
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import anim.AnimUtils
import anim.ScaleAnimator

import app.ui.DensityUtils

import plugin.PluginRegistry

import lookup.ExerciseLookup

import rx.Observable
import rx.Subscriber

class LocatingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SelectionFlowLayout.SelectionListener {

    var activityConfig: ActivityConfig? = null
    /**
     * Stays -1 until setAnswerIndex is called, and startLocating uses it as a selectionGroup key,
     * so it must be set before subscribing.
     */
    private var answerIndex: Int = -1
    /**
     * Defaults to 0, so a submit with no recorded selection reports group 0.
     */
    private var lastIndex: Int = 0
    private lateinit var selectionFlowLayout: LocatingLayout.LocatingSelectionFlowLayout
    /**
     * Holds the current selection from onSelectionChanged and is null when the inner layout passes
     * null.
     */
    private var selectionTextViews: List<SelectionFlowLayout.SelectionTextView>? = null
    private var indexCallback: ((Int) -> Unit)? = null
    /**
     * Buffered here and handed to the inner layout once in setupSelectionFlowLayout; items added
     * later are not passed on by this class.
     */
    private val items: ArrayList<SelectionFlowLayout.Item> = ArrayList()

    private val scrollView: HandleTouchScrollView
    private val submitView: View
    private val animationHelper: SubmitButtonAnimator

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_locating, this)
        scrollView = view.findViewById(R.id.scroll_view)
        submitView = view.findViewById(R.id.submit_text)
        animationHelper = SubmitButtonAnimator(submitView)

        submitView.setOnClickListener { onSubmitClick(it) }
    }

    fun setAnswerIndex(index: Int) {
        answerIndex = index
    }

    fun startLocating(): Observable<Boolean> {
        // Throws if activityConfig was never assigned; the flag is the first of two checks
        // setLookup needs before a word tap opens a lookup.
        activityConfig!!.needLookupWhenTr = true
        return Observable.unsafeCreate(this::subscribeFadeOutAnswer)
    }

    private fun subscribeFadeOutLast(subscriber: Subscriber<in Boolean>) {
        subscriber.onStart()

        // Uses the group recorded from the most recent selection, not the answer group.
        val group = selectionFlowLayout.selectionGroup[lastIndex]
        animationHelper.scrollToHiddenSelection(scrollView, group) {
            // Scrolling stays locked after this step, unlike startLocating, which unlocks it.
            scrollView.setTouchable(false)
            group.forEach {
                animationHelper.showCorrect(it)
                ScaleAnimator.create(AnimUtils.defaultSystem())
                    .target(it)
                    .fromValue(0.68f)
                    .config(500, 20, 0.0)
                    .animateTo(1.0)
            }
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    private fun subscribeFadeOutAnswer(subscriber: Subscriber<in Boolean>) {
        subscriber.onStart()
        val group = selectionFlowLayout.selectionGroup[answerIndex]
        animationHelper.scrollToHiddenSelection(scrollView, group) {
            scrollView.setTouchable(true)
            selectionFlowLayout.selectionGroup.run {
                // Walks every group index: views in the answer group are marked correct and all
                // others are cleared, so with answerIndex 2 and four groups, group 2 is
                // highlighted while 0, 1 and 3 are reset; every view also gets clickable words.
                for (i in 0 until size()) {
                    get(i)?.forEach {
                        setLookup(it)
                        if (i == answerIndex) {
                            animationHelper.showCorrect(it)
                        } else {
                            animationHelper.clearHighlight(it)
                        }
                    }
                }
            }
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }

    fun fadeInSelectionTextViews(): Observable<Boolean> {
        val selectionViews = selectionTextViews
        // With no selection the stream emits false and then errors instead of completing.
        return if (selectionViews == null) {
            Observable.unsafeCreate {
                it.onStart()
                it.onNext(false)
                it.onError(IllegalStateException("selection text views is null"))
            }
        } else {
            Observable.unsafeCreate {
                it.onStart()
                animationHelper.scrollToHiddenSelection(scrollView, selectionViews) {
                    selectionViews.forEach { view -> animationHelper.markWrong(view) }
                    it.onNext(true)
                    it.onCompleted()
                }
            }
        }
    }

    override fun onSelectionChanged(
        select: MutableList<SelectionFlowLayout.SelectionTextView>?,
        unselect: MutableList<SelectionFlowLayout.SelectionTextView>?
    ) {
        // Submit shows for any non-null list, even an empty one.
        if (select != null) {
            animationHelper.showSubmit()
        } else {
            animationHelper.hideSubmit()
        }

        // Kept for fadeInSelectionTextViews, which marks these views wrong.
        selectionTextViews = select

        select?.forEach {
            animationHelper.markSelected(it)
        }
        unselect?.forEach {
            animationHelper.resetToDefault(it)
        }

        select?.lastOrNull()?.let {
            // A null or empty selection leaves lastIndex at its previous value.
            lastIndex = it.index
        }
    }

    /**
     * Rejected selections cause no visual change.
     */
    override fun onSelectionRejected(rejected: MutableList<SelectionFlowLayout.SelectionTextView>?) {
    }

    fun setIndexCallback(block: (Int) -> Unit) {
        indexCallback = block
    }

    fun addItems(list: List<SelectionFlowLayout.Item>) {
        items.addAll(list)
    }

    /**
     * These three wrappers all need prepareLocating to have finished first.
     */
    fun disableAnswering(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        selectionFlowLayout.setSelectable(false)
    }

    fun enableAnswering(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        selectionFlowLayout.setSelectable(true)
    }

    fun reset(): Observable<Boolean> = ObservableUtils.actionAsObservable {
        selectionFlowLayout.clearSelection()
    }

    fun prepareLocating(showGuide: Boolean): Observable<Boolean> {
        return Observable.unsafeCreate {
            it.onStart()
            // onNext fires before setup, while onCompleted waits until the layout exists, which
            // with the guide is only after the dialog is dismissed.
            it.onNext(true)

            if (showGuide) {
                // The selection layout is only built once the tip dialog is dismissed
                showLocatingTipDialog(DialogInterface.OnDismissListener { _ ->
                    setupSelectionFlowLayout()
                    it.onCompleted()
                })
            } else {
                setupSelectionFlowLayout()
                it.onCompleted()
            }
        }
    }

    private fun setupSelectionFlowLayout() {
        selectionFlowLayout = LocatingSelectionFlowLayout(context)
        selectionFlowLayout.setOnSelectedListener(this)
        scrollView.addView(
            selectionFlowLayout,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Lets scaled selection views draw past the scroll view's bounds without being cut off.
        scrollView.clipChildren = false
        selectionFlowLayout.addItems(items)
    }

    fun fadeOutLastSelection(): Observable<Boolean> {
        return Observable.unsafeCreate(this::subscribeFadeOutLast)
    }

    private fun showLocatingTipDialog(listener: DialogInterface.OnDismissListener) {
        ClickParagraphDialog.create(context, R.drawable.bg_clickparagraph, R.string.cc_locating_tip).apply {
            setCancelable(true)
            setOnDismissListener(listener)
            show()
        }
    }

    @SensorsDataInstrumented
    private fun onSubmitClick(v: View) {
        // Reports the last selected group before hiding the button; nothing happens if no callback
        // was set.
        indexCallback?.invoke(lastIndex)
        animationHelper.hideSubmit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Makes the words clickable for a dictionary lookup when the activity config allows it
    private fun setLookup(textView: TextView) {
        // The click lambda returns true only when a lookup was launched, and false otherwise.
        textView.text = DictTextClickAppender.appendClickableWords(textView.text.toString()) {
            // Both needLookupWhenTr and needLookup must be true; a null config counts as false.
            if (activityConfig?.needLookupWhenTr == true) {
                if (activityConfig?.needLookup == true) {
                    (textView.context as ExerciseLookup).apply {
                        setPauseDialogEnabled(false)
                        onPauseRequested()
                        PluginRegistry.getWord().launchWordPractice(
                            textView.context,
                            it,
                            "PREMIUM_COURSE",
                            lookupSource(),
                            "LEARN_PROGRESS"
                        )
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        // A transparent highlight avoids a colored box flashing behind a tapped word.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Configures the shared selection widget for this exercise and styles each new item through
     * the same animator.
     */
    private inner class LocatingSelectionFlowLayout(context: Context) : SelectionFlowLayout(context) {
        init {
            // Radio mode plus tap-again-to-unselect allows at most one choice that the user can
            // clear.
            setRadioMode(true)
            setTapAgainToUnselected(true)
            clipChildren = false
            clipToPadding = false
            val horizontalPadding = DensityUtils.dp2px(context, 24f)
            // Bottom padding is 108dp plus the 24dp side padding; at density 2 that gives 216 + 48
            // = 264 px.
            val bottomPadding = DensityUtils.dp2px(context, 108f) + horizontalPadding
            setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
        }

        override fun createItemView(item: SelectionFlowLayout.Item): SelectionFlowLayout.SelectionTextView {
            // Each new view starts in the default style that resetToDefault also restores on
            // unselect.
            return super.createItemView(item).also { animationHelper.resetToDefault(it) }
        }
    }
}
