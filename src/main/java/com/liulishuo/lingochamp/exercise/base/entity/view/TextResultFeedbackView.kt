/*
 * Renders one TextView per sentence, coloured by each sentence's correct flag or left to the
 * colours in the given HTML. It keeps the graded list so that animateIn can pass each entry to its
 * caller as the matching row appears. Every setter clears the old rows first. animateOut fades the
 * whole view to zero alpha, and animateIn undoes that.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import anim.AlphaAnimator
import com.facebook.rebound.SpringSystem

/**
 * Lists the sentences of a dictation answer, each coloured right (green) or wrong (red), or the
 * reference sentences given as HTML (written from its callers).
 */
class TextResultFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    data class SentenceResult(val text: String, val correct: Boolean)

    /**
     * Matches the child rows by index only after setResult. showResults and resetResult empty it,
     * so animateIn then passes nothing to perSentence.
     */
    private var results: List<SentenceResult> = emptyList()

    init {
        orientation = VERTICAL
    }

    private fun addSentence(text: CharSequence, color: Int?): TextView =
        TextView(context).also { tv ->
            tv.text = text
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // A null colour keeps the default text colour, so colour spans from the HTML stay in
            // effect.
            color?.let { tv.setTextColor(it) }
            addView(tv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

    fun resetResult() {
        removeAllViews()
        results = emptyList()
    }

    fun setRightResult(detail: List<SentenceResult>) = setResult(detail)

    /**
     * Both setters render alike: the colour follows each sentence's correct flag, not which setter
     * was used.
     */
    fun setWrongResult(detail: List<SentenceResult>) = setResult(detail)

    private fun setResult(detail: List<SentenceResult>) {
        removeAllViews()
        results = detail
        detail.forEach { addSentence(it.text, if (it.correct) RIGHT_COLOR else WRONG_COLOR) }
    }

    /** Shows the given sentences (HTML). */
    fun showResults(sentences: List<String>) {
        removeAllViews()
        results = emptyList()
        sentences.forEach { addSentence(Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY), null) }
    }

    /** Fades the sentences in one after another, calling perSentence as each appears. */
    fun animateIn(springSystem: SpringSystem, perSentence: (SentenceResult) -> Unit, end: () -> Unit) {
        // Restores the alpha that animateOut left at 0.
        alpha = 1f
        val count = childCount
        // With no rows, end runs at once.
        if (count == 0) return end()
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.alpha = 0f
            // Row i starts after i * SENTENCE_DELAY, so the third row (i = 2) waits 600. Only the
            // last row's animation carries end.
            AlphaAnimator.create(springSystem).target(child).startDelay(i * SENTENCE_DELAY)
                .startAction(Runnable { results.getOrNull(i)?.let(perSentence) })
                .endAction(if (i == count - 1) Runnable { end() } else null)
                .from(0).start()
        }
    }

    fun animateOut(springSystem: SpringSystem, end: () -> Unit) {
        AlphaAnimator.create(springSystem).target(this).endAction(Runnable { end() }).animateTo(0)
    }

    private companion object {
        const val SENTENCE_DELAY = 300
        val RIGHT_COLOR = Color.parseColor("#00AA6D")
        val WRONG_COLOR = Color.parseColor("#F44336")
    }
}
