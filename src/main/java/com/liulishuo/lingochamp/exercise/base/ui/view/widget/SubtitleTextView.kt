/*
 * Shows ExoPlayer subtitle cues as text and turns URL spans inside the cue text into tappable
 * words. onCues joins the texts of the cues with newlines. Each URLSpan is swapped for a styled,
 * dotted-underlined ClickableSpan that opens a lookup popup above the word and sends a click_word
 * event. When activityConfig enables lookup, DictTextClickAppender adds further clickable words
 * whose taps pause the host and launch word practice, and the context is cast to ExerciseLookup
 * there. LinkMovementMethod is set after each update so the spans receive taps.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput
import com.liulishuo.lingochamp.center.util.UnderlineSpan
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import lookup.ExerciseLookup
import com.liulishuo.lingochamp.ui.widget.PopMessageWindow
import com.liulishuo.ui.utils.DictTextClickAppender
import plugin.PluginRegistry
import app.ums.Assembler
import app.ums.UmsEventDispatcher

class SubtitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), TextOutput {

    /**
     * Works like joinTo but builds into a SpannableStringBuilder, so spans inside the cue text
     * survive, then rewrites every URLSpan found in the result.
     */
    private fun <T> Iterable<T>.joinWithUrlSpans(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null
    ): SpannableStringBuilder {
        val joinTo = joinTo(SpannableStringBuilder(), separator, prefix, postfix, limit, truncated, transform)
        val ssb = SpannableStringBuilder(joinTo)
        ssb.getSpans(0, joinTo.length, URLSpan::class.java).forEach { urlSpan ->
            replaceUrlSpan(ssb, urlSpan)
        }
        return ssb
    }

    /**
     * The URLSpan's range and flags are read first, so the three replacement spans cover exactly
     * the same characters. The popup shows the span's url, while the event reports the visible
     * text.
     */
    private fun replaceUrlSpan(ssb: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = ssb.getSpanStart(urlSpan)
        val end = ssb.getSpanEnd(urlSpan)
        val flag = ssb.getSpanFlags(urlSpan)

        val clickableSpan = object : ClickableSpan() {

            // ClickableSpan has no highlightColor, so this sets the enclosing TextView's tap
            // highlight to transparent each time a span is built.
            init {
                highlightColor = ContextCompat.getColor(context, R.color.transparent)
            }

            override fun onClick(widget: View) {
                // start and end are captured when the span is created and serve both for
                // positioning the popup and for the event's word.
                showLookupPopup(widget as TextView, urlSpan.url, start, end)
                UmsEventDispatcher.createBuilder("click_word")
                    .withParams(mapOf("word" to ssb.subSequence(start, end).toString()))
                    .attachAssembler(Assembler())
                    .withDefaults().build().send()
            }
        }

        ssb.setSpan(
            TextAppearanceSpan(
                context,
                R.style.Subtitle_Clickable_Word
            ), start, end, flag
        )
        ssb.setSpan(
            clickableSpan, start, end, flag
        )
        ssb.setSpan(UnderlineSpan(context, UnderlineSpan.Style.DOTTED), start, end, flag)
        // Removing the URLSpan stops LinkMovementMethod from also treating the range as a plain
        // link.
        ssb.removeSpan(urlSpan)
    }

    /**
     * Converts the word's character range into a screen rectangle on the line where the word
     * starts, then centres the popup over it.
     */
    private fun showLookupPopup(widget: TextView, word: CharSequence, start: Int, end: Int) {
        val bounds = Rect()
        val layout = widget.layout
        val startXTextPositionInLayer = layout.getPrimaryHorizontal(start)
        val endXTextPositionInLayer = layout.getPrimaryHorizontal(end)
        val line = layout.getLineForOffset(start)

        layout.getLineBounds(line, bounds)
        val textViewLocation = IntArray(2)
        widget.getLocationOnScreen(textViewLocation)

        // Layout coordinates are relative to the text area. Adding the view's screen top and its
        // top padding, and subtracting the vertical scroll, gives screen y.
        val additionalOffset = (textViewLocation[1] - widget.scrollY + widget.compoundPaddingTop )
        bounds.top += additionalOffset
        bounds.bottom += additionalOffset

        // Example: view at screen x 100, start offset 40, left padding 16, no scroll and a line
        // left of 0 give 156. A word 60 px wide then gives a right edge of 216, and the centre x
        // is 186.
        bounds.left = (textViewLocation[0] + startXTextPositionInLayer + widget.compoundPaddingLeft - widget.scrollX).toInt() + bounds.left
        bounds.right =
            (bounds.left + endXTextPositionInLayer - startXTextPositionInLayer).toInt()

        val x = (bounds.left + bounds.right) / 2

        val popMessageWindow = PopMessageWindow(context, word)
        // The popup is anchored at the word's horizontal centre and the top of its line.
        popMessageWindow.showAtAnchor(widget, x, bounds.top)
    }

    /**
     * Read on every onCues call; null is treated as lookup disabled.
     */
    var activityConfig: ActivityConfig? = null

    override fun onCues(cues: MutableList<Cue>) {
        // An empty cue list returns early and leaves the previous subtitle on screen.
        val subtitleCues = cues.ifEmpty { null } ?: return
        // A cue with null text adds an empty string, so the newline separators between lines are
        // kept.
        val subtitle = subtitleCues.joinWithUrlSpans("\n", "", "", -1, "...") { it.text ?: "" } ?: return
        if (activityConfig?.needLookup == true) {
            // A tap pauses the host without its pause dialog, launches word practice for the
            // tapped word, and returns true.
            val newSubtitle = DictTextClickAppender.appendClickableWords(subtitle) {
                (context as ExerciseLookup).run {
                    setPauseDialogEnabled(false)
                    onPauseRequested()
                }
                PluginRegistry.getWord().launchWordPractice(context, it, "PREMIUM_COURSE",
                    (context as ExerciseLookup).lookupSource(),
                    "LEARN_PROGRESS"
                )
                true
            }
            text = newSubtitle
            highlightColor = Color.TRANSPARENT

        } else {
            text = subtitle
        }

        // This is set on every update so that taps on ClickableSpans are dispatched.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
