/*
 * Builds and shows a bottom-sheet dialog of learning tips for one or more sentences, and reports
 * reading time and feedback clicks through UmsEventDispatcher. When the dialog is created, the
 * tips list decides the layout: with no tips it asks the user to request feedback, with one tip it
 * fills a single view, and with several it pages through them in a ViewPager. Both the single view
 * and each page fill the same stem, choice, chunk and activity sections, using the collect and
 * populate helpers. Each helpful-feedback block stores its answer in the sentence's hasFeedback
 * flag, so a page that is rebuilt shows the answer it already has. The next button is shared by
 * all three modes and closes the dialog, and the time to report is measured from when the dialog
 * is constructed.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.dialog

import app.ums.UmsEventDispatcher
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.SentenceStem
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.ui.dialog.bindView
import com.liulishuo.ui.widget.PagerIndicator
import app.ui.DensityUtils
import app.util4.HtmlUtils

/**
 * The constructor is private, so instances come from Factory.create. The tips list is nullable,
 * and whether it is null, empty, has one entry or has more chooses the layout in initContentView.
 */
class ActivityTipsDialog private constructor(
    context: Context,
    themeResId: Int,
    private val tips: List<TipSentence>?,
    index: Int,
    extraId: String) : Dialog(context, themeResId) {

    companion object Factory {
        /**
         * Always uses the LC_Dialog_Full theme, so callers cannot pass their own style.
         */
        fun create(
            context: Context,
            tips: List<TipSentence>?,
            index: Int,
            extraId: String): ActivityTipsDialog =
                ActivityTipsDialog(context, R.style.LC_Dialog_Full, tips, index, extraId)
    }

    /**
     * Makes one page per tip, with the same sections as the single-tip layout plus an
     * answer-context line built from the sentence stems.
     */
    private inner class StemPagerAdapter(private val tips: List<TipSentence>) : PagerAdapter() {

        /**
         * instantiateItem returns the inflated page itself as the key object, so matching by
         * identity is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = (view === obj)

        override fun getCount(): Int = tips.count()

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            // getCount equals tips.size, so the modulo leaves the position unchanged: with 3 tips,
            // position 2 gives index 2.
            val pos = position % tips.size
            val tipSentence = tips[pos]
            var contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_single_activity_tip, container, false)
            // Sections are bound on the detached page before it joins the container. Every page
            // inflates its own layout, so each ViewStub on the page is inflated only once.
            bindSentence(tipSentence, contentView)
            container.addView(contentView)
            return contentView
        }

        /**
         * Stub sections fill in this order, and a section whose tip list is null or empty stays an
         * uninflated stub and takes no space.
         */
        private fun bindSentence(sentence: TipSentence, contentView: View) {
            bindAnswerContext(sentence, contentView)
            bindStemSection(sentence, contentView)
            bindChoiceSection(sentence, contentView)
            bindChunkSection(sentence, contentView)
            bindActivitySection(sentence, contentView)
            bindHelpfulSection(sentence, contentView)
        }

        private fun bindHelpfulSection(sentence: TipSentence, contentView: View) {
            // Unlike the other sections, the helpful block is inflated on every page, even when
            // the sentence has no tips.
            val helpful = contentView.findViewById<ViewStub>(R.id.helpful_stub).inflate()
            populateHelpfulFeedback(sentence, helpful)
        }

        private fun bindActivitySection(sentence: TipSentence, contentView: View) {
            val tips = collectActivityTips(sentence)
            // collectActivityTips returns null when sentence.tips is null, and an empty list when
            // no entry has activities; both leave the stub uninflated.
            if (!tips.isNullOrEmpty()) {
                contentView.findViewById<ViewStub>(R.id.activity_stub).inflate().also { activity ->
                    populateActivityTip(tips, activity)
                }
            }
        }

        private fun bindChunkSection(sentence: TipSentence,
            contentView: View) {
            val tips = collectChunkTips(sentence)
            if (!tips.isNullOrEmpty()) {
                contentView.findViewById<ViewStub>(R.id.chunk_stub).inflate().also { chunk ->
                    populateChunkTip(tips, chunk)
                }
            }
        }

        private fun bindChoiceSection(sentence: TipSentence,
            contentView: View) {
            val tips = collectChoiceTips(sentence)
            if (!tips.isNullOrEmpty()) {
                contentView.findViewById<ViewStub>(R.id.choice_stub).inflate().also { choice ->
                    populateChoiceTip(tips, choice)
                }
            }
        }

        private fun bindStemSection(sentence: TipSentence,
            contentView: View) {
            val tips = collectStemTips(sentence)
            if (!tips.isNullOrEmpty()) {
                contentView.findViewById<ViewStub>(R.id.stem_stub).inflate().also { stem ->
                    populateStemTip(tips, stem)
                }
            }
        }

        private fun bindAnswerContext(sentence: TipSentence,
            contentView: View) {
            // Shown only when the sentence has at least one stem; buildAnswerSpannable decides the
            // coloring.
            sentence.sentenceStems?.let { stems ->
                if (stems.isNotEmpty()) {
                    contentView.findViewById<ViewStub>(R.id.answer_context_stub).inflate()
                        .findViewById<TextView>(R.id.answer_context_view).also {
                            it.text = buildAnswerSpannable(stems)
                        }
                }
            }
        }

        override fun destroyItem(container: ViewGroup,
            position: Int,
            obj: Any) {
            // Paired with addView in instantiateItem, so a page outside the pager's kept range is
            // dropped and is rebuilt from scratch when it returns.
            container.removeView(obj as View)
        }
    }

    /**
     * Keeps the PagerIndicator in step with the ViewPager. Only page selection matters, so the
     * scroll callbacks are empty.
     */
    private inner class IndicatorPageListener(private val indicator: PagerIndicator) :
        ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            // do nothing
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // do nothing
        }

        /**
         * For example, swiping to the third page (position 2) sets the indicator to 3.
         */
        override fun onPageSelected(position: Int) {
            // the indicator counts pages from 1
            indicator.setIndicator(position + 1)
        }
    }

    /**
     * Wall-clock seconds taken when the dialog object is built, not when it is shown; dismiss
     * subtracts it to get the read time.
     */
    private val startTime: Long = System.currentTimeMillis() / 1000

    /**
     * Resolved by id from the dialog's content. The request-feedback and multi-page modes change
     * its visibility, and initContentView gives it its click handler.
     */
    private val nextButton by bindView<Button>(R.id.next)

    private val nextDivider by bindView<View>(R.id.divider_next)

    private fun buildAnswerSpannable(stems: List<SentenceStem>): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        stems.forEachIndexed { index, stem ->
            if (stem.isChecked) {
                val answer = SpannableString(stem.text).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)),
                        0,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The separator goes before every stem except the first, so there is no leading or
                // trailing space.
                if (index != 0) {
                    // do not add space of first position
                    spannable.append(" ")
                }
                spannable.append(answer)
            } else {
                val answer = SpannableString(stem.text).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.sub)),
                        0,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (index != 0) {
                    // do not add space of first position
                    spannable.append(" ")
                }
                spannable.append(answer)
            }
        }
        return spannable
    }

    private fun showMultiPageTips() {
        populateMultiPageTips()
    }

    /**
     * Flattens the activity lists of all tip entries into one list, skipping entries whose list is
     * null. For example, [a, b], null and [c] give [a, b, c]. The result is null only when
     * sentence.tips is null.
     */
    private fun collectActivityTips(sentence: TipSentence): List<String>? =
        sentence.tips?.mapNotNull { it.activities }?.run {
            ArrayList<String>().also { list -> forEach { list.addAll(it) } }
        }

    private fun collectChunkTips(sentence: TipSentence): List<String>? =
        sentence.tips?.mapNotNull { it.chunks }?.run {
            ArrayList<String>().also { list -> forEach { list.addAll(it) } }
        }

    private fun collectChoiceTips(sentence: TipSentence): List<String>? =
        sentence.tips?.mapNotNull { it.choices }?.run {
            ArrayList<String>().also { list -> forEach { list.addAll(it) } }
        }

    private fun collectStemTips(sentence: TipSentence): List<String>? =
        sentence.tips?.mapNotNull { it.stems }?.run {
            ArrayList<String>().also { list -> forEach { list.addAll(it) } }
        }

    /**
     * Used when there are no tips: the next button and its divider stay hidden until the user asks
     * for feedback.
     */
    private fun showRequestFeedback() {
        findViewById<ViewStub>(R.id.request_stub)
            .inflate()
            .apply {
                val negativeButton = findViewById<TextView>(R.id.negative_button)
                val positiveButton = findViewById<TextView>(R.id.positive_button)
                // Declining posts is_request=false and closes the dialog at once, which also posts
                // read_time through dismiss.
                negativeButton.setOnClickListener {
                    UmsEventDispatcher.post("request_feedback", mapOf("is_request" to "false"))
                    dismiss()
                }
                // Accepting swaps the request layout for the success message and reveals the next
                // button, which is then the way to leave besides the back key.
                positiveButton.setOnClickListener {
                    UmsEventDispatcher.post("request_feedback", mapOf("is_request" to "true"))
                    findViewById<ViewGroup>(R.id.request_layout).visibility = View.GONE
                    findViewById<ViewStub>(R.id.feedback_succeed_stub).inflate()
                    nextButton.visibility = View.VISIBLE
                    nextDivider.visibility = View.VISIBLE
                }
            }
        // Runs right after the listeners are set, so the button is hidden from the start.
        nextButton.visibility = View.GONE
        nextDivider.visibility = View.GONE
    }

    /**
     * Shared by the single-tip and multi-page layouts. The answer lives on the TipSentence, so
     * state carries over when a pager page is destroyed and rebuilt.
     */
    private fun populateHelpfulFeedback(sentence: TipSentence, helpfulFeedbackView: View) {
        val helpfulTextView = helpfulFeedbackView.findViewById<TextView>(R.id.helpful_description)
        val positiveButton = helpfulFeedbackView.findViewById<TextView>(R.id.helpful_positive_button)
        val negativeButton = helpfulFeedbackView.findViewById<TextView>(R.id.helpful_negative_button)
        // Feedback already given: show the thank-you text straight away instead of asking again.
        if (sentence.hasFeedback) {
            // disable feedback button
            positiveButton.visibility = View.GONE
            negativeButton.visibility = View.GONE
            sentence.hasFeedback = true
            helpfulTextView.setText(R.string.activity_tip_helpful_feedback_succeed)
        } else {
            // One listener serves both buttons and tells them apart by view identity: any view
            // that is not positiveButton counts as "not useful".
            val onFeedback = View.OnClickListener { view ->
                if (view == positiveButton) {
                    UmsEventDispatcher.post("feedback", mapOf("is_useful" to "true"))
                } else {
                    UmsEventDispatcher.post("feedback", mapOf("is_useful" to "false"))
                }
                positiveButton.visibility = View.GONE
                negativeButton.visibility = View.GONE
                sentence.hasFeedback = true
                helpfulTextView.setText(R.string.activity_tip_helpful_feedback_succeed)
            }
            positiveButton.setOnClickListener(onFeedback)
            negativeButton.setOnClickListener(onFeedback)
        }
    }

    /**
     * Only reached when tips has at least two entries, so tips!! below cannot fail on this path.
     */
    private fun populateMultiPageTips() {
        findViewById<ViewStub>(R.id.multi_page_tip_stub).apply {
            val contentView = inflate()
            val indicator = contentView.findViewById<PagerIndicator>(R.id.page_indicator)
            val viewPager = contentView.findViewById<ViewPager>(R.id.view_pager)
            // The indicator shows one dot per tip and starts on the first, which matches
            // currentItem 0.
            indicator.setIndicateNum(tips!!.count())
            indicator.setIndicator(1)
            viewPager.adapter = StemPagerAdapter(tips)
            viewPager.addOnPageChangeListener(IndicatorPageListener(indicator))
            viewPager.currentItem = 0
        }
        // In this mode the next button and its divider are used as the layout sets them; only the
        // button is forced visible.
        nextButton.visibility = View.VISIBLE
    }

    private fun populateStemTip(tips: List<String>, stemTipView: View) {
        val stemTipTextView = stemTipView.findViewById<TextView>(R.id.description)
        // Each tip goes on its own line; the lambda returns the tip text unchanged.
        val description = tips.joinToString("\n") {
            return@joinToString it
        }
        stemTipTextView.text = description
    }

    private fun populateHelpfulSection(sentence: TipSentence, singleTipView: View) {
        // populate helpful section of single tip
        val helpfulView = singleTipView.findViewById<ViewStub>(R.id.helpful_stub).inflate()
        populateHelpfulFeedback(sentence, helpfulView)
    }

    private fun populateChoiceTip(tips: List<String>, choiceTipView: View) {
        val choiceTipTextView = choiceTipView.findViewById<TextView>(R.id.description)
        val description = tips.joinToString("\n") {
            return@joinToString it
        }
        choiceTipTextView.text = description
    }

    private fun populateChunkTip(tips: List<String>, chunkTipView: View) {
        val chunkTipTextView = chunkTipView.findViewById<TextView>(R.id.description)
        val greenColor = ContextCompat.getColor(context, R.color.green)
        // Chunks go on one line, with a green "/" between them written as a font tag whose color
        // attribute is the resolved color int.
        val description = tips.joinToString(" <font color=\"$greenColor\">/</font> ") {
            return@joinToString it
        }
        // The joined string is HTML, so it goes through HtmlUtils.fromHtml instead of being set as
        // plain text.
        chunkTipTextView.text = HtmlUtils.fromHtml(description)
    }

    private fun populateActivityTip(tips: List<String>, activityTipView: View) {
        val activityTipTextView = activityTipView.findViewById<TextView>(R.id.description)
        val description = tips.joinToString("\n") {
            return@joinToString it
        }
        activityTipTextView.text = description
    }

    /**
     * Fills the single-tip stub with the same four sections as a pager page, minus the
     * answer-context line; the caller adds the helpful section afterwards.
     */
    private fun populateSingleTip(sentence: TipSentence) {
        findViewById<ViewStub>(R.id.single_tip_stub).apply {
            val singleTipView = inflate()
            val stemTips = collectStemTips(sentence)
            if (!stemTips.isNullOrEmpty()) {
                // populate stem tips section of single tip
                singleTipView.findViewById<ViewStub>(R.id.stem_stub).inflate().also { stemContentView ->
                    populateStemTip(stemTips, stemContentView)
                }
            }
            val choiceTips = collectChoiceTips(sentence)
            if (!choiceTips.isNullOrEmpty()) {
                // populate choice tip section of single tip
                singleTipView.findViewById<ViewStub>(R.id.choice_stub).inflate().also { choiceContentView ->
                    populateChoiceTip(choiceTips, choiceContentView)
                }
            }
            val chunkTips = collectChunkTips(sentence)
            if (!chunkTips.isNullOrEmpty()) {
                // populate chunk tip section of single tip
                singleTipView.findViewById<ViewStub>(R.id.chunk_stub).inflate().also { chunkContentView ->
                    populateChunkTip(chunkTips, chunkContentView)
                }
            }
            val activityTips = collectActivityTips(sentence)
            if (!activityTips.isNullOrEmpty()) {
                // populate activity tip section of single tip
                singleTipView.findViewById<ViewStub>(R.id.activity_stub).inflate().also { activityContentView ->
                    populateActivityTip(activityTips, activityContentView)
                }
            }
        }
    }

    /**
     * Reports whole seconds since construction; for example, built at 100 s and dismissed at 130 s
     * posts "30". Cancelling via back also dismisses the dialog, so every way of closing reports
     * read_time.
     */
    override fun dismiss() {
        UmsEventDispatcher.post("read_time", mapOf(
            "duration" to (System.currentTimeMillis() / 1000 - startTime).toString()))
        super.dismiss()
    }

    private fun initContentView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_activity_tips, null)
        setContentView(contentView)
        // The branches are checked in order, so a null tips list also takes the first branch.
        when {
            tips.isNullOrEmpty() -> {
                // no tips: show the request feedback section
                showRequestFeedback()
            }
            // isNullOrEmpty has already ruled out null, which lets count() and first() be called
            // on tips directly.
            tips.count() == 1 -> {
                // dialog show single tip
                populateSingleTip(tips.first()).also {
                    // Looks for helpful_stub in the dialog's own content view, not in the
                    // single-tip view.
                    populateHelpfulSection(tips.first(), contentView)
                }
            }
            else -> {
                // dialog show multiple tips
                showMultiPageTips()
            }
        }
        // A cancel (back key) posts click_location 0; the next button posts 1 below. Both paths
        // then post read_time through dismiss.
        setOnCancelListener {
            // user click the back button
            UmsEventDispatcher.post("next_activity", mapOf("click_location" to "0"))
        }
        nextButton.setOnClickListener { v ->
            // user click the bottom button
            UmsEventDispatcher.post("next_activity", mapOf("click_location" to "1"))
            dismiss()
        }
    }

    /**
     * Dialog runs onCreate during the first show(), so the content and nextButton exist before
     * show resizes the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
    }

    /**
     * Sizing happens after super.show, once the window is set up: full screen width, half the
     * screen height, pinned to the bottom. Outside touches do not close it, but the back key still
     * cancels.
     */
    override fun show() {
        super.show()
        setCanceledOnTouchOutside(false)
        context.applicationContext.resources.displayMetrics.also { metrics ->
            window?.attributes?.let { attributes ->
                window?.let { window ->
                    attributes.width = metrics.widthPixels
                    // For example, on a 1080×1920 screen the window is 1080 px wide and 960 px
                    // tall.
                    attributes.height = DensityUtils.getScreenHeight(context) / 2
                }
            }
        }
        window?.setGravity(Gravity.BOTTOM)
        // Assigning the attributes back to the window is what applies the changed width and
        // height.
        window?.attributes = window?.attributes
    }
}
