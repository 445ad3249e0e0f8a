package com.liulishuo.process.scorer.tools

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Builds the score-coloured form of a sentence. */
object SentenceHelper {
    private val GOOD = Color.parseColor("#4CAF50")
    private val FAIR = Color.parseColor("#FF9800")
    private val POOR = Color.parseColor("#F44336")
    private val WORD = Regex("[\\p{L}\\p{N}']+")

    /**
     * The reference text with its n-th word coloured by the n-th word score (80 and up good,
     * 60 and up fair, below poor); words past the scores stay uncoloured. The spoken sentence only
     * tells how many words were scored, which wordScores already holds.
     */
    @JvmStatic
    fun buildDetailScore(wordScores: IntArray, reference: String, sentence: String?): CharSequence {
        val text = SpannableString(reference)
        WORD.findAll(reference).forEachIndexed { i, match ->
            if (i < wordScores.size) {
                val score = wordScores[i]
                val color = if (score >= 80) GOOD else if (score >= 60) FAIR else POOR
                text.setSpan(ForegroundColorSpan(color), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }
}
