/*
 * Holds a sentence's text, filtered spoken text and scoring model path as a Parcelable value. The
 * constructor is private, so instances come only from empty, with all fields blank, or from
 * create.
 */
package com.liulishuo.lingochamp.scorer.model

import android.os.Parcelable
import report.TextFilter
import kotlinx.parcelize.Parcelize

/**
 *  句子要素
 * @property text  句子文本内容
 * @property spokenText  语音分析文本内容
 * @property scoreModelPath 句子模型路径
 */
@Parcelize
class ScorableSentence private constructor(
    var text: String = "",
    var spokenText: String = "",
    var scoreModelPath: String = ""
) : Parcelable {

    companion object {
        fun empty(): ScorableSentence {
            return ScorableSentence()
        }

        fun create(text: String, spokenText: String, scoreModelPath: String): ScorableSentence {
            // Only spokenText is filtered; text and scoreModelPath are stored unchanged.
            val filterText = TextFilter.filterInvalidCharacter(spokenText)
            return ScorableSentence(text, filterText, scoreModelPath)
        }
    }

}
