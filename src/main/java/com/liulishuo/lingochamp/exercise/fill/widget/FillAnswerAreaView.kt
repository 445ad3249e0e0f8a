/*
 * Runs a fill-in-the-blank exercise: it inflates a layout holding up to two images, a subject
 * sentence of word views, a shuffled option list and a bottom bar with a submit button, and it
 * receives taps from both word layouts. Tapping an option marks it chosen, scrolls the subject to
 * the blanks and fills the first empty one; once every blank is filled the submit bar slides in.
 * Tapping a subject word scrolls the options to the option with the same text, restores it and
 * empties the word. Submitting scrolls to the top, hides the bottom bar and then collects results
 * into the handler given to setResultHandler. The caller drives the rest through setData,
 * animateQuestionIn, playFeedback, resetAll and hideAllThen, and can gate every tap with lockInput
 * and unlockInput.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.ui.DensityUtils
import app.util.childViews
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.entity.view.PictureGroupLayout
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.ui.widget.NoMeasureRoundImageView
import glide.image.ImageLoader
import anim.AlphaAnimator
import anim.AnimUtils
import anim.ScaleAnimator

/**
 * Listens to its own subject layout (subject taps carry an index) and option layout (option taps),
 * so both tap paths end in this class.
 */
class FillAnswerAreaView: FrameLayout, FillSubjectLayout.OnWordClickListener, FillOptionLayout.WordClickListener {
    private lateinit var multiImageGroup: PictureGroupLayout
    private lateinit var firstImage: NoMeasureRoundImageView
    private lateinit var secondImage: NoMeasureRoundImageView
    private lateinit var subjectLayout: FillSubjectLayout
    private lateinit var optionLayout: FillOptionLayout
    private lateinit var submitView: BottomSubmitView
    private lateinit var subjectScrollView: FillSubjectScrollView
    private lateinit var optionScrollView: FillOptionScrollView
    private lateinit var bottomLayout: FillBottomLayout

    /**
     * When true, both onWordClick handlers return at once; only lockInput sets it and only
     * unlockInput clears it.
     */
    private var isInputLocked = false
    /**
     * True while a chosen option waits for the subject scroll to end before filling its blank.
     */
    private var isFillingBlank = false
    /**
     * Defaults to a no-op, so results collected before setResultHandler is called are dropped.
     */
    private var resultHandler: (result: ArrayList<AnswerDetail>, hasWrongs: Boolean) -> Unit = { _, _ -> }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet) {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.click_and_drag_layout, this)

        multiImageGroup = findViewById(R.id.fill_image_group)
        firstImage = findViewById(R.id.first_image_iv)
        secondImage = findViewById(R.id.second_image_iv)
        subjectLayout = findViewById(R.id.subject_layout)
        optionLayout = findViewById(R.id.option_layout)
        submitView = findViewById(R.id.submit_view)
        subjectScrollView = findViewById(R.id.subject_scrollview)
        optionScrollView = findViewById(R.id.option_scrollview)
        bottomLayout = findViewById(R.id.bottom_layout)

        subjectLayout.setListener(this)
        optionLayout.setListener(this)

        submitView.setOnClickListener {
            // Disabled before submitting so a second tap during the scroll and hide animations
            // cannot start another submit; showSubmitView enables it again.
            submitView.isEnabled = false
            submitAnswer()
        }

        // Runs after a 20 ms delay, once the option scroll view has a measured height, and
        // reserves that height under the subject: with a 300 px option area and 16 px bottom
        // padding the padding becomes 316, so the last subject line can scroll above the options.
        subjectLayout.postDelayed({
            val h = optionScrollView.measuredHeight
            subjectScrollView.setBottomCoveredHeight(h)
            subjectLayout.setPadding(subjectLayout.paddingLeft,
                    subjectLayout.paddingTop,
                    subjectLayout.paddingRight,
                    subjectLayout.paddingBottom + h)
        }, 20)

        // Posted so that submitView has been measured before its height is handed to the bottom
        // layout.
        submitView.post {
            bottomLayout.setSubmitHeight(submitView.measuredHeight)
        }

        // Images, subject and bottom bar start fully transparent until the entry animations reveal
        // them.
        hideInitially()
    }

    private fun collectAnswers(resultHandler: (result: ArrayList<AnswerDetail>, hasWrongs: Boolean) -> Unit) {
        subjectLayout.collectResults(resultHandler)
    }

    /**
     * Calls onFinished at once when there is no target or isChildAtTop reports it already placed;
     * otherwise it animates scrollY for 260 ms, disables touch on the scroll view while moving and
     * calls onFinished when the animation ends.
     */
    private fun scrollToView(scrollView: FillScrollView, target: View?, onFinished: () -> Unit) {
        if (target == null) {
            onFinished()
            return
        }

        if (scrollView.isChildAtTop(target)) {
            onFinished()
            return
        }

        val point = Point()
        // Fills point with the target's offset measured from the scroll view through any nested
        // parents.
        DensityUtils.getDeepChildOffset(scrollView, target.parent, target, point)
        // scroll so that the target sits in the middle of the scroll view
        val targetY = point.y - scrollView.getViewHeight() / 2

        val animator = ObjectAnimator.ofInt(scrollView, "scrollY", targetY)
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                scrollView.setTouchable(true)
                onFinished()
            }

            override fun onAnimationStart(animation: Animator) {
                scrollView.setTouchable(false)
            }
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setDuration(260).start()
    }

    /**
     * Adds the submit height to both the subject padding and the covered height so the last blanks
     * stay reachable above the bar; hideBottom removes the same amounts.
     */
    private fun showSubmitView() {
        submitView.isEnabled = true
        bottomLayout.slideToSubmitHeight(AnimUtils.getSpringSystem())

        subjectLayout.setPadding(subjectLayout.paddingLeft,
                subjectLayout.paddingTop,
                subjectLayout.paddingRight,
                subjectLayout.paddingBottom + submitView.measuredHeight)
        subjectScrollView.increaseBottomCoveredHeight(submitView.measuredHeight)
    }

    private fun submitAnswer() {
        reLayoutAnswerArea {
            collectAnswers(resultHandler)
        }
    }

    private fun animShow(view: View) {
        animateDimmed(view) { }
    }

    /**
     * Sets the view to 40% opacity and runs a spring alpha animation starting from that value,
     * calling onFinished when the spring ends.
     */
    private fun animateDimmed(view: View, onFinished: () -> Unit) {
        view.alpha = 0.4f
        AlphaAnimator.create(AnimUtils.getSpringSystem()).target(view).fromValue(0.4f).springConfig(500, 45, 0.0).onEnd { onFinished() }.start()
    }

    private fun hideInitially() {
        firstImage.alpha = 0f
        secondImage.alpha = 0f
        subjectLayout.alpha = 0f
        bottomLayout.alpha = 0f
    }

    /**
     * Padding and covered height shrink immediately, while onFinished waits for the bar's spring
     * to finish.
     */
    private fun hideBottom(onFinished: () -> Unit) {
        submitView.isEnabled = false
        bottomLayout.hideWithSpring(AnimUtils.getSpringSystem()) { onFinished() }

        subjectLayout.setPadding(subjectLayout.paddingLeft,
                subjectLayout.paddingTop,
                subjectLayout.paddingRight,
                subjectLayout.paddingBottom - submitView.measuredHeight)
        subjectScrollView.reduceBottomCoveredHeight(submitView.measuredHeight)
    }

    /**
     * Used when a subject word is emptied; nothing waits for it to finish.
     */
    private fun hideSubmit() {
        hideSubmitWith {  }
    }

    /**
     * Removes the submit height from the subject padding and covered height, matching what
     * showSubmitView added.
     */
    private fun hideSubmitWith(onFinished: () -> Unit) {
        submitView.isEnabled = false
        bottomLayout.showWithSpring(AnimUtils.getSpringSystem()) { onFinished() }

        subjectLayout.setPadding(subjectLayout.paddingLeft,
                subjectLayout.paddingTop,
                subjectLayout.paddingRight,
                subjectLayout.paddingBottom - submitView.measuredHeight)
        subjectScrollView.reduceBottomCoveredHeight(submitView.measuredHeight)
    }

    /**
     * Only visible images get scale and alpha springs from zero; nextAction is passed to
     * subjectLayout.animateIn alone, so it does not wait for the image or bottom bar animations.
     */
    fun animateQuestionIn(nextAction: () -> Unit) {
        if (firstImage.visibility == View.VISIBLE) {
            ScaleAnimator.create(AnimUtils.getSpringSystem()).target(firstImage).springConfig(400, 23, 0.0).fromValue(0.0f).animateTo(1.0)
            AlphaAnimator.create(AnimUtils.getSpringSystem()).target(firstImage).springConfig(400, 23, 0.0).fromValue(0.0f).start()
        }

        if (secondImage.visibility == View.VISIBLE) {
            ScaleAnimator.create(AnimUtils.getSpringSystem()).target(secondImage).springConfig(400, 23, 0.0).fromValue(0.0f).animateTo(1.0)
            AlphaAnimator.create(AnimUtils.getSpringSystem()).target(secondImage).springConfig(400, 23, 0.0).fromValue(0.0f).start()
        }

        subjectLayout.animateIn(AnimUtils.getSpringSystem(), nextAction)

        bottomLayout.slideUpFromBottom(AnimUtils.getSpringSystem())
    }

    fun playFeedback(nextAction: () -> Unit) {
        // With no wrong blank (a right answer) there is no target and nothing scrolls.
        val firstWrong = subjectLayout.childViews().firstOrNull { it is FillWordView && it.type != 0 && !it.isCorrect }
        // The subject is scrolled first, then the feedback animation runs with animateDimmed as
        // its per-view animation and nextAction as its completion.
        scrollToView(subjectScrollView, firstWrong) {
            subjectLayout.playFeedbackAnim({ view, callback -> animateDimmed(view, callback) }, nextAction)
        }
    }

    fun reLayoutAnswerArea(nextAction: () -> Unit) {
        // firstImage is used as the scroll target so the subject returns to its top; if it is
        // already there the bottom bar hides at once, and nextAction runs after that hide spring
        // ends.
        scrollToView(subjectScrollView, firstImage) {
            hideBottom { nextAction() }
        }
    }

    /**
     * nextAction is handed to resetAllOption only; refreshing the options and sliding the bar up
     * run without waiting for it.
     */
    fun resetAll(nextAction: () -> Unit) {
        subjectLayout.resetAllOption(nextAction)

        optionLayout.refreshWords()

        bottomLayout.slideUpFromBottom(AnimUtils.getSpringSystem())
    }

    fun hideAllThen(nextAction: () -> Unit) {
        // Posted to the option scroll view's queue so it runs after pending layout; nextAction is
        // called right after the instant hiding, with no animation to wait for.
        optionScrollView.post {
            if (firstImage.visibility == View.VISIBLE) {
                firstImage.alpha = 0.0f
            }
            if (secondImage.visibility == View.VISIBLE) {
                secondImage.alpha = 0.0f
            }
            bottomLayout.moveBelowScreen()
            subjectLayout.hideAllWords()
            nextAction()
        }
    }

    /**
     * Returns while input is locked; otherwise the matching option is looked up by the word's text
     * before anything changes.
     */
    override fun onWordClick(subjectWord: FillWordView, index: Int) {
        if (isInputLocked) {
            return
        }

        val existingOption = optionLayout.findWordByText(subjectWord.text)
        // If no option matches, existingOption is null, the scroll finishes at once and the
        // subject word is still emptied.
        scrollToView(optionScrollView, existingOption) {
            existingOption?.showOption()
            existingOption?.let { animShow(it) }
            subjectWord.showEmpty()
            // Emptying a word means the blanks are no longer all filled, so the submit bar is
            // withdrawn when bottomLayout reports isAtBottom.
            if (bottomLayout.isAtBottom()) hideSubmit()
        }
    }

    fun setActivityConfig(activityConfig: ActivityConfig) {
        subjectLayout.activityConfig = activityConfig
    }

    fun setAllOptionsInSubjectToRight(nextAction: () -> Unit) {
        subjectLayout.setAllOptionsToRight(nextAction)
    }

    override fun onWordClick(optionWord: FillWordView) {
        if (isInputLocked) {
            return
        }

        // Blocks a second option tap while the subject scroll for the previous one is still
        // running.
        if (isFillingBlank) return
        // With no empty blank left the tap is ignored and the option is not marked.
        val firstEmptyWord = subjectLayout.getFirstEmptyWord() ?: return
        val index = subjectLayout.getFirstEmptyWordIndex()
        // Scrolling aims at the second empty blank so the one after the filled blank is in view;
        // with a single empty blank both refer to it. Example: blanks A and B empty scrolls to B
        // and fills A; only A empty scrolls to A, fills it and shows the submit bar.
        val secondEmptyWord = subjectLayout.getSecondEmptyWord() ?: firstEmptyWord

        optionWord.markChosen()

        subjectLayout.isAllFilled()
        isFillingBlank = true
        scrollToView(subjectScrollView, secondEmptyWord) {
            isFillingBlank = false
            firstEmptyWord.showOption(optionWord.text.toString())
            animShow(firstEmptyWord)

            if (subjectLayout.isAllFilled()) {
                showSubmitView()
            }
        }
    }

    fun setData(clickAndDragInfo: ClickAndDragInfo) {
        // Any image path shows the image group and the first image; the second image appears only
        // with at least two paths.
        val hasImg = !clickAndDragInfo.imgPaths.isEmpty()

        if (hasImg) {
            ImageLoader.load(firstImage, clickAndDragInfo.imgPaths[0])
            multiImageGroup.visibility = View.VISIBLE
            firstImage.visibility = View.VISIBLE
        } else {
            multiImageGroup.visibility = View.GONE
            firstImage.visibility = View.GONE
        }

        if (clickAndDragInfo.imgPaths.size > 1) {
            ImageLoader.load(secondImage, clickAndDragInfo.imgPaths[1])
            secondImage.visibility = View.VISIBLE
        } else {
            secondImage.visibility = View.GONE
        }

        // Fixed words become type 1 views and the others type 0; options below are created as type
        // 2.
        val words = clickAndDragInfo.words.map {
            if (it.isFixed) {
                FillWordView.create(context, 1, it.text)
            } else {
                FillWordView.create(context, 0, it.text)
            }
        }
        subjectLayout.bindWordClicks(words)

        // shuffle before display
        optionLayout.setWords(clickAndDragInfo.options.shuffled().map {
            FillWordView.create(context, 2, it)
        })
    }

    fun setResultHandler(resultHandler: (result: ArrayList<AnswerDetail>, hasWrongs: Boolean) -> Unit) {
        this.resultHandler = resultHandler
    }

    fun lockInput() {
        isInputLocked = true
    }

    fun unlockInput() {
        isInputLocked = false
    }

    fun submit() {
        submitAnswer()
    }

    /**
     * Parcels in a fixed order: word count, each word, image paths, then options; createFromParcel
     * reads them back in that same order.
     */
    class ClickAndDragInfo(val words: List<Word>, val imgPaths: List<String>, val options: java.util.ArrayList<String>): Parcelable {
        class Word(val text: String, val isFixed:Boolean): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeString(text)
                // The flag is stored as 1 or 0 and read back as any nonzero value meaning fixed.
                parcel.writeInt(if (isFixed) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Word> = object : Parcelable.Creator<Word> {
                    override fun createFromParcel(parcel: Parcel): Word {
                        // The !! throws if the parcel holds a null string where the text was
                        // written.
                        return Word(parcel.readString()!!, parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<Word?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(p0: Parcel, p1: Int) {
            p0.writeInt(words.size)
            words.forEach { it.writeToParcel(p0, p1) }
            p0.writeStringList(imgPaths)
            p0.writeStringList(options)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClickAndDragInfo> = object : Parcelable.Creator<ClickAndDragInfo> {
                override fun createFromParcel(parcel: Parcel): ClickAndDragInfo {
                    // The count written first tells how many Word entries to read before the two
                    // string lists.
                    val count = parcel.readInt()
                    val words = ArrayList<Word>(count)
                    for (i in 0 until count){
                        words.add(Word.CREATOR.createFromParcel(parcel))
                    }
                    // Both lists are required; a null list in the parcel throws here.
                    val imgPaths = parcel.createStringArrayList()!!
                    val options = parcel.createStringArrayList()!!

                    return ClickAndDragInfo(words, imgPaths, options)
                }

                override fun newArray(size: Int): Array<ClickAndDragInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
