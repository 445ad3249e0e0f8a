/*
 * Holds one word's parcelable score together with a type string, which defaults to INVALID. The
 * companion's convert turns integer type codes into those strings.
 */
package com.liulishuo.center.recorder.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 单词概率
 */
@Parcelize
data class WordScoreModel(val score: Int = 0,
                          val type: String = Type.INVALID,
                          val word: String = "",
                          val prompt: String = "") : Parcelable {

    /**
     * Each constant's trailing number is the integer code that convert maps to it.
     */
    object Type {
        const val INVALID = "INVALID" //0        //本单词无效（不支持单词或者单词没有出现在答案里）
        const val CONTEXT = "CONTEXT" //1        //单词仅作为上文出现在答案里
        const val BLANK = "BLANK" //2          //单词作为题目的一空
        const val COMPULSORY = "COMPULSORY" //3     //单词必选
        const val OPTIONAL = "OPTIONAL" //4         //单词可选
        const val KEYWORD = "KEYWORD" //5           //单词必选，且需要加权重
        const val NONEKEYWORD = "NONEKEYWORD" //6   //单词可选，且需要加权重
    }

    companion object {

        /**
         * Codes outside 0 to 6 fall back to INVALID. For example, 5 gives KEYWORD, while 7 or -1
         * gives INVALID, the same string as code 0.
         */
        fun convert(value: Int): String {
            return when (value) {
                0 -> Type.INVALID
                1 -> Type.CONTEXT
                2 -> Type.BLANK
                3 -> Type.COMPULSORY
                4 -> Type.OPTIONAL
                5 -> Type.KEYWORD
                6 -> Type.NONEKEYWORD
                else -> Type.INVALID
            }
        }
    }
}
