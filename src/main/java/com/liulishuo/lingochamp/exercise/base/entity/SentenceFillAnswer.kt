/*
 * Holds an answer as ordered stems, each an input with its text, or a label.
 */
package com.liulishuo.lingochamp.exercise.base.entity

data class SentenceFillAnswer(val stems: List<Stem>) {
    sealed class Stem {
        data class CheckedStem(val input: String, val text: String) : Stem()
        data class LabelStem(val text: String) : Stem()
    }
}
