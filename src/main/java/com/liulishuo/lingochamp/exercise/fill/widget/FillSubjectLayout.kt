/*
 * Lays out a fill-in-the-blank stem as a FrameLayout of FillWordView children, with measuring and
 * placement handed to FillLayoutHelper. Callers find blanks by type 1, wire option clicks so that
 * only type-2 words reach the OnWordClickListener, and drive feedback: entry springs, marking each
 * option right or wrong, resets, and a final reveal that turns plain words into dictionary links.
 * Several methods scan the options (type not 0) and run a continuation once, either when the first
 * animation ends or after the last option, so with no options the continuation never runs.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.util4.ViewUtils
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.ui.utils.DictTextClickAppender
import fill.layout.FillLayoutHelper
import lookup.ExerciseLookup
import plugin.PluginRegistry
import com.facebook.rebound.SpringSystem
import anim.AlphaAnimator
import anim.AnimUtils
import anim.ScaleAnimator
import java.util.Random

/**
 * 填空题题干布局，子视图均为 [FillWordView]：type 为 0 的是普通文字，1 为空位，非 0 的都算作选项。
 */
class FillSubjectLayout : FrameLayout {

    private val layoutHelper = FillLayoutHelper(this)

    /**
     * Read at tap time in setLookup; while it is null, taps on lookup words are reported as not
     * handled.
     */
    var activityConfig: ActivityConfig? = null

    /**
     * Only the XML-inflation constructors exist, and attributes are loaded before the preview
     * views are added.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutHelper.loadAttributes(attrs)
        layoutHelper.addPreviewViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutHelper.loadAttributes(attrs)
        layoutHelper.addPreviewViews()
    }

    /**
     * ViewGroup sends its other addView overloads through this one, so every child passes
     * checkChild before it is inserted.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        layoutHelper.checkChild(child)
        super.addView(child, index, params)
    }

    /**
     * Returns null when no child is a blank.
     */
    fun getFirstEmptyWord(): FillWordView? =
            (0 until childCount)
                    .firstOrNull { (getChildAt(it) as FillWordView).type == 1 }
                    ?.let { getChildAt(it) as FillWordView }

    /**
     * The index is the child index, because map keeps positions; -1 means there is no blank.
     */
    fun getFirstEmptyWordIndex(): Int {
        (0 until childCount)
                .map { getChildAt(it) as FillWordView }
                .forEachIndexed { index, wordView ->
                    if (wordView.type == 1) {
                        return index
                    }
                }
        return -1
    }

    /**
     * Null when there are fewer than two blanks; for child types [0,1,0,1] it returns the child at
     * index 3.
     */
    fun getSecondEmptyWord(): FillWordView? =
            (0 until childCount).asSequence()
                    .map { getChildAt(it) as FillWordView }
                    .filter { it.type == 1 }
                    .elementAtOrNull(1)

    /**
     * The index reported is the position among this list's non-zero words, not the child index:
     * for list types [0,2,0,2] the second option reports 1. The listener field is read only when a
     * tap happens, so setListener must run before then.
     */
    fun bindWordClicks(wordChoices: List<FillWordView>) {
        layoutHelper.addWords(wordChoices)
        wordChoices.filter { it.type != 0 }
                .forEachIndexed { index, correctWord ->
                    correctWord.setOnClickListener {
                        // 只有 type 为 2 的选项响应点击
                        if (correctWord.type == 2) {
                            listener.onWordClick(correctWord, index)
                        }
                    }
                }
    }

    /**
     * Also true when there are no children.
     */
    fun isAllFilled(): Boolean =
            (0 until childCount).none { (getChildAt(it) as FillWordView).type == 1 }

    /**
     * 每个子视图以随机延迟执行弹簧动画，第一个子视图的动画结束时调用 nextAction
     */
    fun animateIn(springSystem: SpringSystem, nextAction: () -> Unit) {
        // Resets the container itself; each child starts from alpha 0 through its own animator
        // below.
        alpha = 1f

        val random = Random()

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Between 0 and 79 ms, shared by the scale and alpha springs of this child so both
            // start together.
            val delayTime = random.nextInt(80)

            ScaleAnimator.create(springSystem)
                    .target(child)
                    .config(400, 23, 0.0)
                    .delay(delayTime)
                    .from(0f)
                    .start()

            // Blanks settle at 0.3 alpha and all other words at 1.0. With no children, nextAction
            // is never called.
            AlphaAnimator.create(springSystem)
                    .target(child)
                    .config(400, 23, 0.0)
                    .onEnd(if (index == 0) Runnable { nextAction() } else null)
                    .delay(delayTime)
                    .from(0f)
                    .animateTo(if ((child as? FillWordView)?.type == 1) 0.3 else 1.0)
        }

    }


    /**
     * Each option waits in mayEnd until a later option shows it is not the last, so only the final
     * one gets nextAction. For types [0,2,0,2,2], the first two options get an empty callback and
     * the third gets nextAction. With no options, nothing runs.
     */
    fun playFeedbackAnim(animAction: (FillWordView, () -> Unit) -> Unit, nextAction: () -> Unit) {
        // 遍历全部的选项, 正确的标记为选中并播放正确动画, 错误的标记为错误
        var mayEnd: FillWordView? = null
        // 之前都可以做非阻塞动画, 只有最后一个阻塞, 即为 feedback 动画
        for (index in 0 until childCount) {
            val current = getChildAt(index) as FillWordView
            if (current.type != 0) {
                if (mayEnd != null){
                    if (mayEnd.isCorrect) {
                        mayEnd.markChosen()
                        AnimUtils.playCorrectAnimation(mayEnd, AnimUtils.defaultDuration(), null)
                    } else {
                        mayEnd.showWrong()
                    }

                    // 执行动画
                    animAction(mayEnd){}
                }
                mayEnd = current
            }
        }
        if (mayEnd != null) {
            if (mayEnd.isCorrect) {
                mayEnd.markChosen()
                AnimUtils.playCorrectAnimation(mayEnd, AnimUtils.defaultDuration(), null)
            } else {
                mayEnd.showWrong()
            }

            // 执行动画
            animAction(mayEnd, nextAction)
        }

    }


    /**
     * Uses the same deferral so that action runs once, after the last AnswerDetail is added. For
     * three options where the second is wrong, action gets a list of 3 and false. With no options,
     * action is never called.
     */
    private fun collectAnswers(action: (ArrayList<AnswerDetail>, isAllCorrect: Boolean) -> Unit){
        val answerDetailList = arrayListOf<AnswerDetail>()
        var allCorrected = true
        var mayEnd: FillWordView? = null
        for (index in 0 until childCount) {
            val current = getChildAt(index) as FillWordView
            if (current.type != 0) {
                if (mayEnd != null) {
                    AnswerDetail().let {
                        it.text = mayEnd.text.toString()
                        it.correct = mayEnd.isCorrect
                        answerDetailList.add(it)
                        if (!it.correct) {
                            allCorrected = false
                        }
                    }
                }
                mayEnd = current
            }
        }
        if (mayEnd != null) {
            AnswerDetail().let {
                it.text = mayEnd.text.toString()
                it.correct = mayEnd.isCorrect
                answerDetailList.add(it)
                // The last option's result is combined here because the loop only counted the
                // options before it.
                action.invoke(answerDetailList, it.correct && allCorrected)
            }
        }
    }

    fun collectResults(action: (ArrayList<AnswerDetail>, isAllCorrected: Boolean) -> Unit) {
        collectAnswers(action)
    }

    fun resetAllOption(nextAction: () -> Unit) {
        // This flag is shared by all the callbacks, so nextAction runs once, when the first
        // dimming animation ends.
        var isFirstOne = true
        (0 until childCount).map { getChildAt(it) as FillWordView }
                .filter { it.type != 0 }
                .forEach {correctWord ->
                    correctWord.showEmpty()
                    animateDimmedThen(correctWord) {
                        if (isFirstOne) {
                            isFirstOne = false
                            nextAction()
                        }
                    }
                }
    }

    /**
     * The bounds passed in are ignored; the helper places every child.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutHelper.layoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        layoutHelper.measureWords(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = layoutHelper.getMeasuredWidth()
        var measuredHeight = layoutHelper.getMeasuredHeight()
        // Keeps the height at least the view's minimum height, even when the words measure
        // shorter.
        if (measuredHeight < suggestedMinimumHeight) {
            measuredHeight = suggestedMinimumHeight
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Pairs with animateIn, which animates each child back up from 0.
     */
    fun hideAllWords() {
        for (index in 0 until childCount) {
            getChildAt(index).alpha = 0f
        }
    }

    fun setAllOptionsToRight(nextAction: () -> Unit) {
        (0 until childCount).map { getChildAt(it) as FillWordView }
                .filter { it.type != 0 }
                .let { list ->
                    var isFirstOne = true
                    list.forEach { correctWord ->
                        correctWord.markChosen()
                        // nextAction runs synchronously right after the first option is marked,
                        // before the remaining options are marked.
                        if (isFirstOne) {
                            nextAction()
                            isFirstOne = false
                        }
                    }
                }
        (0 until childCount).map { getChildAt(it) as FillWordView }
                .filter { it.type == 0 }
                .forEach {
                    // Plain words become tappable dictionary links once the answers are revealed.
                    setLookup(it)
                }
        postInvalidate()
    }

    /**
     * Reading this before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnWordClickListener

    interface OnWordClickListener {
        fun onWordClick(correctWord: FillWordView, index: Int)
    }

    /**
     * Unlike bindWordClicks, the index here is the child index and counts plain words too. The
     * type-2 check happens at tap time, so later type changes take effect.
     */
    fun setListener(listener: OnWordClickListener) {
        this.listener = listener
        (0 until childCount).map { getChildAt(it) as FillWordView }
                .forEachIndexed { index, correctWord ->
                    if (correctWord.type != 0) {
                        correctWord.setOnClickListener {
                            if (correctWord.type == 2) {
                                listener.onWordClick(correctWord, index)
                            }
                        }
                    }
                }
    }

    /**
     * Alpha is set to 0.4 first so the view does not show its old alpha before the spring starts.
     * Each call creates its own SpringSystem.
     */
    private fun animateDimmedThen(target: View, nextAction: () -> Unit) {
        target.alpha = 0.4f
        AlphaAnimator.create(SpringSystem.create())
                .target(target)
                .from(0.4f)
                .config(500, 45, 0.0)
                .onEnd { nextAction() }
                .animateTo(if ((target as? FillWordView)?.type == 1) 0.3 else 1.0)
    }

    /**
     * The context must implement ExerciseLookup, or the cast fails when a word is tapped.
     */
    private fun setLookup(wordView: TextView) {
        wordView.isEnabled = true
        wordView.text = DictTextClickAppender
                .appendClickableWords(wordView.text.toString()) { it: String ->
                    if (activityConfig?.needLookupWhenTr == true
                            && activityConfig?.needLookup == true) {
                        val exerciseLookup = wordView.context as ExerciseLookup
                        // The exercise is paused, with its pause dialog turned off, before word
                        // practice is launched over it.
                        exerciseLookup.setPauseDialogEnabled(false)
                        exerciseLookup.onPauseRequested()
                        PluginRegistry.getWord()
                                .launchWordPractice(
                                        wordView.context,
                                        it, "PREMIUM_COURSE",
                                        (wordView.context as ExerciseLookup).lookupSource(),
                                        "LEARN_PROGRESS")
                        return@appendClickableWords true
                    }
                    return@appendClickableWords false
                }
        // A color of 0 is transparent, so tapped links show no highlight. LinkMovementMethod is
        // needed for the clickable spans to receive touches.
        wordView.highlightColor = 0
        wordView.movementMethod = LinkMovementMethod.getInstance()
    }

}
