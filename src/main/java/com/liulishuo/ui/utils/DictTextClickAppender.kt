/*
 * Makes each run of non-delimiter characters in a text into a clickable span that hands its word
 * to a caller listener. appendClickableWords picks the Spannable to work on, and applyClickSpans
 * walks it once, setting spans in place.
 */
package com.liulishuo.ui.utils

import android.text.Spannable
import android.text.SpannableString
import com.liulishuo.ui.widget.LCClickableSpan

object DictTextClickAppender {

    private val delimiters = hashSetOf(
        ' ',
        '.',
        ',',
        ':',
        ';',
        '!',
        '?',
        '/',
        '!',
        '(',
        ')',
        '[',
        ']',
        '{',
        '}',
        '\"',
        '~'
    )

    private fun Char.isDelimiter() = delimiters.contains(this)

    @JvmStatic
    fun appendClickableWords(
        cs: CharSequence,
        listener: (String) -> Boolean
    ): CharSequence {
        // Empty input returns an empty String. A Spannable is changed in place and returned as the
        // same object, and a String is wrapped in a new SpannableString. Any other CharSequence
        // comes back unchanged, with no spans.
        return when {
            cs.isEmpty() -> ""
            cs is Spannable -> {
                applyClickSpans(cs, listener)
            }
            cs is String -> {
                applyClickSpans(SpannableString(cs), listener)
            }
            else -> {
                cs
            }
        }
    }

    private fun applyClickSpans(
        spannable: Spannable,
        listener: (String) -> Boolean
    ): CharSequence {
        val spannableSize = spannable.length
        // Start index of the word being scanned, or null between words; consecutive delimiters
        // leave it null, so no empty span is made.
        var wordStart: Int? = null
        for (index in 0 until spannableSize) {
            if (spannable[index].isDelimiter()) {
                wordStart?.let { start ->
                    spannable.setSpan(
                        LCClickableSpan(
                            spannable.subSequence(start, index).toString()
                        ) { text ->
                            // 去掉首尾的非字母数字字符
                            val myWord = text.trim { !it.isLetterOrDigit() }
                            // Hyphens and apostrophes are not delimiters, so a span over "-word-"
                            // passes "word" to the listener.
                            listener.invoke(myWord)
                        },
                        start,
                        index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                wordStart = null
            } else if (wordStart == null) {
                wordStart = index
            }
        }
        // A word that runs to the end has no closing delimiter, so it is closed here. Example:
        // "Hi, you" gives spans [0,2) "Hi" and [4,7) "you", the second from this block.
        wordStart?.let { start ->
            spannable.setSpan(
                LCClickableSpan(
                    spannable.subSequence(start, spannable.length).toString()
                ) { text ->
                    // 去掉首尾的非字母数字字符
                    val myWord = text.trim { !it.isLetterOrDigit() }
                    listener.invoke(myWord)
                },
                start,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
