/*
 * Holds the text stem shown in a sentence view and turns it into a result view once speech is
 * scored. The constructor shows the stem text, and resetText restores it later. setSentenceText
 * and updateResultTextView render HTML with tappable words, and a tap can open word practice.
 * playResult, showRight and showWrong return Rx streams for the caller to subscribe to. A missing
 * picture path is passed to SentenceViewBase as an empty string.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.util4.HtmlUtils
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.ui.utils.DictTextClickAppender
import com.liulishuo.ui.widget.RoundImageView
import plugin.PluginRegistry
import lookup.ExerciseLookup
import report.EngzoReportColorizer
import rx.Completable
import rx.Observable
import entity.BlockCapable

open class SimpleTextStemPictureAndResultTextEntity(picturePath: String?,
                                                    private val stemText: String,
                                                    context: Context,
                                                    sentenceViewRoot: View,
                                                    private val resultTextView: TextView,
                                                    pictureImage: RoundImageView?,
                                                    scoreTextView: TextView,
                                                    soundEffectManager: SoundEffectManager,
                                                    private val activityConfig: ActivityConfig?)
    : SentenceViewBase(picturePath ?: "", context, sentenceViewRoot, resultTextView, pictureImage, scoreTextView, soundEffectManager), BlockCapable<String> {


    init {
        resultTextView.text = stemText
    }

    /**
     * Uses the parsed HTML if there is one and the raw string if parsing gives null, then makes
     * its words tappable.
     */
    override fun setSentenceText(text: String) {
        val spanned = HtmlUtils.fromHtml(text)
        updateResultTextView(spanned ?: text)
    }

    /**
     * Replaces the view's text with a copy whose words are clickable spans. The callback's return
     * value tells the span whether the tap was taken as a lookup.
     */
    private fun updateResultTextView(str: CharSequence) {
        resultTextView.apply {
            // A clicked word opens the word lookup only when the activity allows lookups; the result tells whether it was handled
            val sp = DictTextClickAppender.appendClickableWords(str, { word ->
                var shouldLookup = false
                // A lookup needs activityConfig to be present with both needLookupWhenTr and
                // needLookup set. If they are not, the tap returns false and nothing opens.
                if (null != activityConfig && activityConfig.needLookupWhenTr && null != activityConfig && activityConfig.needLookup) {
                    shouldLookup = true
                    (context as ExerciseLookup).apply {
                        setPauseDialogEnabled(false)
                        onPauseRequested()
                    }
                    PluginRegistry.getWord().launchWordPractice(context, word, "PREMIUM_COURSE", (context as ExerciseLookup).lookupSource(), "LEARN_PROGRESS")
                }
                shouldLookup
            })
            text = sp
            // Zero is a transparent color, so a tapped span shows no highlight.
            highlightColor = 0
            // Without LinkMovementMethod the clickable spans would not get touch events.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A missing report gives a score of 0. If resultText is true, the view first shows the colored
     * sentence (when unHighlight is true) or hides the result text, then shows the sentence, then
     * updates the score. If it is false, the colored sentence is set as the sentence text and then
     * the score is updated.
     */
    fun playResult(resultData: ScorerResult.OldScorerResultData, resultText: Boolean, scorableSentence: ScorableSentence, unHighlight: Boolean): Observable<Boolean> {
        val score = resultData.report?.overall ?: 0f
        val sequenceOb: Observable<Boolean> = if (resultText) {
            (if (unHighlight) {
                showResultText(EngzoReportColorizer.colorSentence(scorableSentence, resultData.report))
            } else {
                hideResultText()
            }).andThen(showSentence()).andThen(updateScore(score, 70, true))
                    .toObservable()
        } else {
            // fromAction waits until subscription to set the text, so it stays in order with the
            // score update.
            Completable.fromAction { setSentenceText(EngzoReportColorizer.colorSentence(scorableSentence, resultData.report)) }
                    .andThen(updateScore(score, 70, true))
                    .toObservable()
        }
        return sequenceOb;
    }

    /**
     * Passing null clears the listener.
     */
    fun setStemClickListener(listener: View.OnClickListener?) {
        resultTextView.setOnClickListener(listener)
    }

    override fun showRight(result: String): Observable<Boolean> {
        return showResultText(result).toObservable()
    }

    fun resetText() {
        resultTextView.text = stemText
    }

    /**
     * Shows the result text the same way showRight does.
     */
    override fun showWrong(result: String): Observable<Boolean> {
        return showResultText(result).toObservable()
    }

}
