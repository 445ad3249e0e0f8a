/*
 * Turns a scorer report into HTML font-tagged text that colors each word of a sentence by its
 * score. colorSentence gets per-word scores from wordScores, which returns null unless the
 * report's error field is 0. It then pairs those scores by index with the sentence's
 * whitespace-split words and passes each pair through colorWord, scoreToLevel and wrapWordInColor.
 * A report whose overall score is 0 styles the whole sentence at level 0.
 */
package report

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import java.util.Collections

object EngzoReportColorizer {

    fun parseReport(reportJson: String) : EngzoScorerReport {
        return Gson().fromJson(reportJson, EngzoScorerReport::class.java)
    }

    /**
     * Returns an empty string for a null report, and the plain text when the score list is null or
     * empty. Only the first min(scores, words) words are output: with 3 scores and 5 words, the
     * last two words are dropped.
     */
    fun colorSentence(sentence: ScorableSentence, report: EngzoScorerReport?) : String {
        if (report == null) {
            return ""
        }
        val scores = wordScores(report)
        var formattedText = sentence.text
        // This is checked before the word scores, so an overall score of 0 overrides every
        // per-word score.
        if(report.overall == 0.0f) {
            return String.format("<font color=\"%s\">%s </font>", 0xf34646, sentence.text)
        }
        if(scores != null && !scores.isEmpty()) {
            val words = sentence.text.split("\\s+".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
            val sb = StringBuilder()
            for(i in 0 until Math.min(scores.size, words.size)) {
                val s = scores[i]
                val color = colorWord(words[i], s)
                sb.append(color)
                formattedText = sb.toString()
            }
        }
        return formattedText
    }

    @SuppressLint("WrongConstant")
    fun colorWord(word:String, score: Float) : String {
        return wrapWordInColor(word, scoreToLevel(score))
    }

    /**
     * Every level puts a trailing space inside the tag so that concatenated words stay separated.
     * Any level other than 0 and 2 falls back to the level 1 style.
     */
    fun wrapWordInColor(word:String, level: Int) : String {
        return when(level) {
            0 -> String.format("<font color=\"%s\">%s </font>", 0xf34646, word)
            1 -> String.format("<font color=\"%s\">%s </font>", 0xff000000.toInt(), word)
            2 -> String.format("<font color=\"%s\">%s </font>", 0x52ce67, word)
            else -> String.format("<font color=\"%s\">%s </font>", 0xff000000.toInt(), word)
        }
    }

    /**
     * Returns null for a null report or one with a nonzero error. Otherwise it returns one overall
     * score per word in report order, or an empty list when words is null.
     */
    fun wordScores(report: EngzoScorerReport?) : List<Float>? {
        if(!isErrorFree(report)) {
            return null
        }
        val wordScores = ArrayList<Float>()
        val words = report!!.words
        Collections.fill(wordScores, 0.0f)
        if (words != null) {
            for (i in 0 until words.size) {
                wordScores.add(words[i].scores.overall)
            }
        }
        return wordScores
    }

    fun isErrorFree(report: EngzoScorerReport?) = report?.error == 0

    /**
     * 0 to 40 inclusive gives 0, above 80 gives 2, and everything else gives 1, including
     * negatives. For example, 40 gives 0, 40.5 gives 1, 80 gives 1 and 80.1 gives 2.
     */
    fun scoreToLevel(score:Float) : Int {
        return when(score) {
            in 0.0..40.0 -> {
                0
            }
            else -> {
                when {
                    score > 80.0f -> {
                        2
                    }
                    else -> {
                        1
                    }
                }
            }
        }
    }
}
